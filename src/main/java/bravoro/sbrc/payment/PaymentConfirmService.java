/*
 * Controller installed while the payment dialog is shown: it limits events to taps and swipes,
 * wraps clients in PaymentGestureHandler and maps request answers onto dialog states. It keeps the
 * original callback, device ID halves and query, so a retry can rebuild the order and resubmit,
 * and a cancel can report kCanceled for the expected request ID.
 */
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
	private final long deviceIdHigh;
	private final long deviceIdLow;
	private final String query;
	
	public PaymentConfirmService(SbrcClientFactory delegate, ISbrcServiceCallback callback, long deviceIdHigh, long deviceIdLow, String query) {
		super(delegate);
		
		this.sender = callback;
		this.deviceIdHigh = deviceIdHigh;
		this.deviceIdLow = deviceIdLow;
		this.query = query;
	}

	public final void retryPaymentConfirm(BaseServiceNative service) {
		// The order is parsed again from the stored query on each retry, and the request reuses
		// the expected request ID shared with PaymentDialogActivity.
		UnsupportedPaymentOrder order = new UnsupportedPaymentOrder(query);

		try {
			service.requestPaymentConfirm(
					sender, deviceIdHigh, deviceIdLow, 5000L,
					order.merchantId(), order.priceRmbCents(), PaymentDialogActivity.expectedRequestId, order.orderCode());
		} catch (RemoteException e) {
			// If the remote call fails, the stored callback is removed from the service rather
			// than retried.
			service.removeClient(sender);
		}
	}
	
	public final void cancelPaymentConfirm(BaseServiceNative service) {
		service.reportAsyncResponse(
				PaymentDialogActivity.expectedRequestId, AsyncRequest.kCanceled,
				PaymentOrderRequest.kPaymentConfirmTypeCode, null, deviceIdHigh, deviceIdLow);
	}
	
	@Override
	protected final boolean checkRequest(ISbrcServiceCallback callback, long deviceIdHigh, long deviceIdLow, String query) {
		return false;
	}

	@Override
	protected final WrappedClient wrapClient(SbrcClient delegate) {
		return new PaymentGestureHandler(delegate);
	}

	@Override
	protected final int getEventMask() {
		return Event.kTap | Event.kSwipe;
	}

	@Override
	protected final int onAnswer(BaseServiceNative service, int requestId, int status) {
		int dialogState;

		// Example: with expected ID 7, status 3 shows failure and returns 7, while status 0
		// resubmits and returns -1.
		if (requestId == PaymentDialogActivity.expectedRequestId) {
			// Status 0 resubmits and shows the confirming layout. Statuses 1 and 2 show the retry
			// layout. Any other value shows failure and keeps the ID pending.
			switch (status) {
			case 0:
				retryPaymentConfirm(service);
				dialogState = PaymentDialogActivity.STATE_CONFIRMING;
				requestId = -1;
				break;
			case 1:
			case 2:
				dialogState = PaymentDialogActivity.STATE_RETRY;
				requestId = -1;
				break;
			default:
				dialogState = PaymentDialogActivity.STATE_FAILURE;
				break;
			}
		} else {
			// An ID that matches neither the expected ID nor the recorded result code is returned
			// unchanged and leaves the dialog state alone.
			if (requestId != PaymentDialogActivity.resultCode) {
				return requestId;
			}
			// Status 0 shows success and hands back the expected ID. Anything else shows the retry
			// layout.
			switch (status) {
			case 0:
				dialogState = PaymentDialogActivity.STATE_SUCCESS;
				requestId = PaymentDialogActivity.expectedRequestId;
				break;
			default:
				dialogState = PaymentDialogActivity.STATE_RETRY;
				requestId = -1;
				break;
			}
		}

		// Every matched branch reaches this point; the new state is stored and broadcast, so an
		// open dialog refreshes its layout.
		PaymentDialogActivity.updateState(dialogState);
		return requestId;
	}
}
