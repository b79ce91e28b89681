package bravoro.sbrc.payment;

import android.os.RemoteException;

import bravoro.sbrc.AsyncRequest;
import bravoro.sbrc.Event;
import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.client.UnsupportedPaymentOrder;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.SbrcClient;
import bravoro.sbrc.miniservices.SbrcClientFactory;
import bravoro.sbrc.miniservices.WrappedClient;
import bravoro.sbrc.miniservices.WrappingFactory;

public final class PaymentConfirmService extends WrappingFactory {
	/** The callback and IDs, used to re-submit the request when the user clicks the retry button. */
	private final ISbrcServiceCallback sender;
	private final long orderId;
	private final long sessionId;
	private final String orderInfo;
	
	public PaymentConfirmService(SbrcClientFactory delegate, ISbrcServiceCallback callback, long orderHigh, long orderLow, String query) {
		super(delegate);
		
		this.sender = callback;
		// These hold the device ID halves that start passes in, despite the field names.
		this.orderId = orderHigh;
		this.sessionId = orderLow;
		this.orderInfo = query;
	}

	public final void retryPaymentConfirm(BaseServiceNative service) {
		// The query is parsed again on each retry.
		UnsupportedPaymentOrder order = new UnsupportedPaymentOrder(orderInfo);

		try {
			service.requestPaymentConfirm(
					sender, orderId, sessionId, 5000L,
					order.merchantId(), order.priceRmbCents(), PaymentDialogActivity.expectedRequestId, order.orderCode());
		} catch (RemoteException e) {
			// When the remote call fails, the callback's client is removed.
			service.removeClient(sender);
		}
	}
	
	public final void cancelPaymentConfirm(BaseServiceNative service) {
		service.reportAsyncResponse(
				PaymentDialogActivity.expectedRequestId, AsyncRequest.kCanceled,
				PaymentOrderRequest.kPaymentConfirmTypeCode, null, orderId, sessionId);
	}
	
	@Override
	protected final boolean checkRequest(ISbrcServiceCallback callback, long deviceIdHigh, long deviceIdLow, String sbrcSessionId) {
		return false;
	}

	@Override
	protected final WrappedClient wrapClient(SbrcClient delegate) {
		return new PaymentGestureHandler(delegate);
	}

	@Override
	protected final int getMaxCount() {
		return Event.kTap | Event.kSwipe;
	}

	@Override
	protected final int adjustCount(BaseServiceNative service, int pendingReqs, int param) {
		int dialogState;

		if (pendingReqs == PaymentDialogActivity.expectedRequestId) {
			// Param 0 resubmits and shows the confirming layout. Params 1 and 2 show the retry
			// layout. Any other value shows failure and keeps the ID pending.
			switch (param) {
			case 0:
				retryPaymentConfirm(service);
				dialogState = PaymentDialogActivity.STATE_CONFIRMING;
				pendingReqs = -1;
				break;
			case 1:
			case 2:
				dialogState = PaymentDialogActivity.STATE_RETRY;
				pendingReqs = -1;
				break;
			default:
				dialogState = PaymentDialogActivity.STATE_FAILURE;
				break;
			}
		} else {
			if (pendingReqs != PaymentDialogActivity.resultCode) {
				return pendingReqs;
			}
			// Param 0 shows success and hands back the expected ID. Anything else shows the retry
			// layout.
			switch (param) {
			case 0:
				dialogState = PaymentDialogActivity.STATE_SUCCESS;
				pendingReqs = PaymentDialogActivity.expectedRequestId;
				break;
			default:
				dialogState = PaymentDialogActivity.STATE_RETRY;
				pendingReqs = -1;
				break;
			}
		}

		PaymentDialogActivity.updateState(dialogState);
		return pendingReqs;
	}
}
