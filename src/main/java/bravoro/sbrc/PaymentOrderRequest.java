/*
 * Builds and signs a payment-order query string, or rebuilds a request from a received one, and
 * hands it to ISbrcService as an AsyncRequest answered by a PaymentOrderResponse. The signing
 * constructor encodes the fields with buildQueryString, appends a SHA-1 hex signature and stores
 * the result in query. The parsing constructor keeps the message verbatim and only extracts fields
 * from it. parsePriceToCents and appendPrice convert between cents and the decimal amount text.
 */
package bravoro.sbrc;

import android.net.Uri;
import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

@SDKExported
public abstract class PaymentOrderRequest extends AsyncRequest<PaymentOrderResponse> {
	
	@SDKExported
	public enum Type {
		kCredit("CREDIT"), kProp("PROP"), kVip("VIP");
		
		/**
		 * @hide
		 */
		final String representation;
		
		private Type(String rep) { representation = rep; }
		
		public final String toString() { return representation; }
		
		/**
		 * Matches only the exact uppercase text that toString produces; any other input, including
		 * null, gives null rather than an exception.
		 */
		public static final Type parse(String s) {
			if (kCredit.representation.equals(s)) return kCredit;
			if (kProp.representation.equals(s)) return kProp;
			if (kVip.representation.equals(s)) return kVip;
			return null;
		}
	};
	
	public static final int kPaymentOrderTypeCode = 0x6f70;
	public static final int kPaymentConfirmTypeCode = 0x6370;
	
	public final long merchantId() { return mMerchantId; }
	public final long priceRmbCents() { return mPriceRmbCents; }
	public final String subject() { return mSubject; }
	public final String remarks() { return mRemarks; }
	public final String orderCode() { return mOrderCode; }
	
	/**
	 * Fields are appended in a fixed order, and null values become empty values such as remarks=,
	 * so equal inputs give an equal string and an equal signature.
	 */
	public static StringBuilder buildQueryString(long merchantId, String merchantOrderNo,
			Type orderType, long amount, String subject, String remarks, JSONObject extraData) {
		if (amount < 0) throw new InvalidParameterException("priceRmbCents must be nonnegative");
		
		StringBuilder sb = new StringBuilder();
		sb.append("merchantId=").append(merchantId);
		sb.append("&merchantOrderNo=").append(urlEncode(merchantOrderNo));
		sb.append("&orderType=").append(urlEncode(orderType));
		sb.append("&amount="); appendPrice(sb, amount);
		sb.append("&subject=").append(urlEncode(subject));
		sb.append("&remarks=").append(urlEncode(remarks));
		sb.append("&extraData=").append(urlEncode(extraData));
	
		return sb;
	}
	
	/**
	 * 构造订单申请。
	 * @param merchantId  商户（开发者）ID。
	 * @param signSecret  开发者密钥。
	 * @param orderCode  订单号。
	 * @param orderType  订单类型。
	 * @param priceRmbCents  订单金额，以分计。
	 * @param subject  订单标题。
	 * @param remarks  订单说明。
	 * @param extraData  透明数据。
	 */
	public PaymentOrderRequest(long merchantId, String signSecret, String orderCode, Type orderType, long priceRmbCents,
			String subject, String remarks, JSONObject extraData) {
		// Checked here so that callers get IllegalArgumentException before buildQueryString's own
		// check would throw InvalidParameterException.
		if (priceRmbCents < 0) throw new IllegalArgumentException("priceRmbCents must be nonnegative");
		StringBuilder sb = buildQueryString(merchantId, orderCode, orderType, priceRmbCents, subject, remarks, extraData);
		// The secret is hashed as a trailing signSecret parameter but never placed in query. The
		// signature covers everything before the &signature= part that is appended next.
		String sign = sha1Hex(sb + "&" + "signSecret=" + signSecret);
		sb.append("&signature=").append(sign);
		query = sb.toString();
		
		mMerchantId = merchantId;
		mPriceRmbCents = priceRmbCents;
		mSubject = subject;
		mRemarks = remarks;
		mOrderCode = orderCode;
	}
	
	private static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
	/**
	 * Writes each digest byte as two uppercase hex characters, high nibble first. The 0xff mask
	 * keeps bytes above 0x7F in range, so byte 0x3C gives "3C" and a 20-byte digest gives 40
	 * characters.
	 */
	private static final String sha1Hex(String msg) {
		try {
			MessageDigest md = MessageDigest.getInstance("SHA1");
			md.update(msg.getBytes(Charset.forName("UTF-8")));
			byte[] digest = md.digest();
			char[] ret = new char[digest.length * 2];
			for (int i = 0; i < digest.length; ++i) {
				int v = digest[i] & 0xff;
				ret[2*i] = hexDigits[v >>> 4];
				ret[2*i + 1] = hexDigits[v & 0xf];
			}
			return new String(ret);
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
		
	}
	
	private static final String urlEncode(Object o) {
		try {
			return o != null ? URLEncoder.encode(o.toString(), "UTF-8") : "";
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
	
	public PaymentOrderRequest(String queryMessage) {
		query = queryMessage;
		// Prefixing a fixed absolute URL lets Uri parse the message as a hierarchical URI, so
		// getQueryParameter can decode individual values.
		Uri u = Uri.parse("http://www.example.com/?" + queryMessage);
		
		if (u.getQueryParameter("merchantId") == null) throw new IllegalArgumentException("'merchantId' is missing");
		mMerchantId = Long.parseLong(u.getQueryParameter("merchantId"));
		
		String amount = u.getQueryParameter("amount");
		if (amount == null) throw new IllegalArgumentException("'amount' is missing");
		mPriceRmbCents = parsePriceToCents(amount);
		
		String subject = u.getQueryParameter("subject");
		if (subject == null) throw new IllegalArgumentException("'subject' is missing");
		mSubject = subject;
		
		// The signature must be present but is not copied into a field; it stays only inside
		// query. orderType and extraData are not read back.
		if (u.getQueryParameter("signature") == null) throw new IllegalArgumentException("'signature' is missing");
		
		mRemarks = u.getQueryParameter("remarks");
		mOrderCode = u.getQueryParameter("merchantOrderNo");
	}
	
	/**
	 * Takes whole units times 100 plus up to two fraction digits: "12" gives 1200, "12.5" gives
	 * 1250, "12.345" gives 1234 and "12." gives 1200. On a NumberFormatException it keeps what was
	 * already summed, so "abc" gives 0, and negative totals clamp to 0.
	 */
	static final long parsePriceToCents(String p) {
		if (p == null) return 0;
		long price = 0;
		try {
			int dot = p.indexOf('.');
			int len = p.length();
			if (dot < 0) {
				price = Long.parseLong(p, 10) * 100;
			}
			else {
				// 整数部分
				price = Long.parseLong(p.substring(0, dot), 10) * 100;
				// 小数部分
				switch (len - dot) {
				default: price += Long.parseLong(p.substring(dot + 1, dot + 3)); break;
				case 2: price += (p.charAt(dot + 1) - '0') * 10; break;
				case 0:
				case 1:; // do nothing
				}
			}
		} catch (NumberFormatException e) {
		}
		return Math.max(0, price);
	}
	
	public static final void appendPrice(StringBuilder sb, long priceRmbCents) {
		// Inverse of parsePriceToCents for nonnegative values: 1250 gives "12.50", and 5 gives
		// "0.05" because %02d keeps two fraction digits.
		sb.append(priceRmbCents / 100).append('.').append(String.format("%02d", priceRmbCents % 100));
	}
	
	/**
	 * @hide
	 */
	@Override
	final int sendRequest(long deviceIdMsb, long deviceIdLsb, long expiry, ISbrcService service, ISbrcServiceCallback callback) throws RemoteException {
		// Only query is sent, so a request rebuilt from a string reaches the service exactly as it
		// was received.
		return service.requestPaymentOrder(callback, deviceIdMsb, deviceIdLsb, expiry, query);
	}
	
	private final long mPriceRmbCents, mMerchantId;
	private final String mSubject, mRemarks, mOrderCode;
	public final String query;
}
