/*
 * Holds the outcome of a payment-order request, either decoded from the service's JSON reply by
 * create or carrying only an error text from createErrorOnly. create reads each field leniently:
 * missing or malformed values become 0, null, "" or kOther instead of failing. Only text that is
 * not a JSON object makes create return null.
 */
package bravoro.sbrc;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

@SDKExported
public class PaymentOrderResponse {
	
	@SDKExported
	public enum Method {
		k910app, kAlipay, kWeChat, kOther;
		/**
		 * Unrecognised, empty or null text maps to kOther, so a reply decoded by create never has
		 * a null method.
		 */
		public static final Method parse(String s) {
			if ("SHOUMENG".equals(s)) return k910app;
			if ("ALIPAY".equals(s)) return kAlipay;
			if ("WECHAT".equals(s)) return kWeChat;
			return kOther;
		}
	}

	public final long orderId;
	public final long merchantId;
	public final long priceRmbCents;
	
	/**
	 * @hide
	 */
	public final String errorMessage;
	
	public final String orderCode, subject, remarks;
	public final JSONObject extraData;
	
	public final PaymentOrderRequest.Type orderType;
	public final Method method;
	public final Date orderDate, completionDate;
	
	private PaymentOrderResponse(long orderId, long merchantId, String orderCode, long priceRmbCents,
			PaymentOrderRequest.Type orderType, Method method,
			Date orderDate, Date completionDate,
			String subject, String remarks, JSONObject extraData,
			String errorMessage) {
		this.orderId = orderId;
		this.merchantId = merchantId;
		this.orderCode = orderCode;
		this.priceRmbCents = priceRmbCents;
		this.orderType = orderType;
		this.method = method;
		this.orderDate = orderDate;
		this.completionDate = completionDate;
		this.subject = subject;
		this.remarks = remarks;
		this.extraData = extraData;
		this.errorMessage = errorMessage;
	}
	
	/**
	 * @hide
	 */
	public static PaymentOrderResponse createErrorOnly(String errorMessage) {
		// Every field other than errorMessage is 0 or null here.
		return new PaymentOrderResponse(0, 0, null, 0, null, null, null, null, null, null, null, errorMessage);
	}

	private static final SimpleDateFormat dateFormat;
	static {
		// Timestamps are read as wall-clock time in Asia/Shanghai whatever the device's zone is,
		// and this one instance is shared by every create call.
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
		dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
	}
	
	/**
	 * @hide
	 */
	public static PaymentOrderResponse create(String response) {
		try {
			JSONObject o = new JSONObject(response);
			
			long orderId = o.optLong("orderId", 0L);
			long merchantId = o.optLong("merchantId", 0L);
			// optString yields an empty string for absent keys, so text fields are "" rather than
			// null when they are missing.
			String orderCode = o.optString("merchantOrderNo");
			PaymentOrderRequest.Type orderType = PaymentOrderRequest.Type.parse(o.optString("orderType"));
			// The amount arrives as decimal text, so "12.5" becomes 1250 cents.
			long priceRmbCents = PaymentOrderRequest.parsePriceToCents(o.optString("amount"));
			
			String subject = o.optString("subject");
			String remarks = o.optString("remarks");
			String extraDataSrc = o.optString("extraData");
			
			JSONObject extraData = null;
			// An absent extraData yields "", which the JSONObject constructor rejects, so
			// extraData stays null; text that is not a JSON object ends the same way.
			if (extraDataSrc != null) {
				try {
					extraData = new JSONObject(extraDataSrc);
				} catch (JSONException e) {
				}
			}
			
			Date orderTime = null;
			try {
				// An absent or malformed time throws ParseException and leaves the date null.
				orderTime = dateFormat.parse(o.optString("orderTime"));
			} catch (ParseException e) {
			}
			
			Method paymentMethod = Method.parse(o.optString("paymentMethod"));
			
			Date completeTime = null;
			try {
				completeTime = dateFormat.parse(o.optString("completeTime"));
			} catch (ParseException e) {
			}
			
			// An absent errMsg gives "", so errorMessage is empty, not null, on a decoded reply.
			String errorMessage = o.optString("errMsg");
			return new PaymentOrderResponse(
					orderId, merchantId, orderCode, priceRmbCents, orderType,
					paymentMethod, orderTime, completeTime,
					subject, remarks, extraData, errorMessage);
		} catch (JSONException e) {
			return null;
		}
	}
	
}
