package bravoro.sbrc.payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.PaymentOrderRequest;
import bravoro.sbrc.client.UnsupportedPaymentOrder;
import bravoro.sbrc.miniservices.BaseServiceNative;
import bravoro.sbrc.miniservices.PaymentWindowActivity;
import bravoro.sbrc.miniservices.SbrcClientFactory;

/**
 * The payment dialog activity.
 *
 */
public class PaymentDialogActivity extends Activity {
	/** The subject, or the category, of the order. */
	private CharSequence subjectText;
	/** The remarks, or the description, of the order. */
	private CharSequence detailText;
	/** The formatted price. */
	private final StringBuilder priceText = new StringBuilder();
	
	/** True while the confirming layout is shown; the back key then switches to the retry layout. */
	private boolean confirming = false;
	/** True while a result layout is shown and the dialog may be closed. */
	private boolean resultShown;
	
	// Constants to identify the states of the dialog.
	static final int STATE_QUESTION    = 1;
	static final int STATE_SUCCESS     = 2;
	static final int STATE_FAILURE     = 3;
	static final int STATE_SUBMIT      = 4;  // clicks the focused view
	static final int STATE_CONFIRMING  = 5;
	static final int STATE_RETRY       = 6;
	static final int STATE_FOCUS_LEFT  = 7;  // moves the focus left
	static final int STATE_FOCUS_RIGHT = 8;  // moves the focus right

	/** The service whose controller is replaced while the dialog is shown. */
	private static BaseServiceNative serviceHandle = null;
	/** The current request ID. */
	static int expectedRequestId = -1;
	/** Set by recordResultCode while the request ID matches the expected one. */
	static int resultCode = -1;
	/**
	 * This is static and shared by all instances. updateState writes it from the service side and
	 * refreshState reads it on the UI thread.
	 */
	private static int state = STATE_QUESTION;
	/** The view container. It is used to switch between different views. */
	private FrameLayout container;
	/** The current view. */
	private View contentView;

	/**
	 * Guards start, so only one payment dialog session exists at a time.
	 */
	private static boolean sessionActive = false;

	@Override
	public void onBackPressed() {
		// Back closes the dialog only after a result. While confirming it switches to the retry
		// layout; otherwise it does nothing.
		if (resultShown)
			super.onBackPressed();
		else if (confirming) {
			state = STATE_RETRY;
			refreshState();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Unregistered in resetSession, but only while sessionActive is still set.
		registerReceiver(closeReceiver, new IntentFilter("bravoro.sbrc.miniservices.PaymentWindowBroadcast"));
		
		FrameLayout container = new FrameLayout(this);
		container.setBackgroundColor(0x80000000);
		setContentView(container);
		
		// The "query" extra is required; start always puts it on the intent.
		String query = getIntent().getExtras().getString("query");
		UnsupportedPaymentOrder order = new UnsupportedPaymentOrder(query);
		subjectText = order.subject();
		detailText = order.remarks();
		priceText.setLength(0);
		// The price is prefixed with the yen sign, followed by the formatted cents.
		priceText.append('\u00A5');
		PaymentOrderRequest.appendPrice(priceText, order.priceRmbCents());
		contentView = null;
		this.container = container;
		
		// Process the update method with the correct view.
		resultShown = false;
		refreshState();
	}
	
	private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if ("bravoro.sbrc.miniservices.PaymentWindowBroadcast".equals(intent.getAction())) {
				refreshState();
			}
		}
	};
	
	/**
	 * Shows the layout with given name.
	 * @param layoutName
	 */
	private final void showLayout(String layoutName) {
		// The old view is removed first, so after inflation the container's only child is at index
		// 0.
		if (contentView != null) {
			container.removeView(contentView);
		}
		
		int layoutId = getResources().getIdentifier(layoutName, "layout", getPackageName());
		getLayoutInflater().inflate(layoutId, container);
		contentView = container.getChildAt(0);
		// Every layout switch clears confirming. Only STATE_CONFIRMING sets it again afterwards.
		confirming = false;
	}
	
	final void refreshState() {
		switch (state) {
		case STATE_QUESTION:
			showLayout("bravoro_sbrc_payment_pending");
			resultShown = false;
			// bindPriceViews needs the subject, detail and price views, so call it only on layouts
			// that have them.
			bindPriceViews();
			break;
		case STATE_SUCCESS:
			showLayout("bravoro_sbrc_payment_successful");
			resultShown = true;
			bindPriceViews();
			break;
		case STATE_FAILURE:
			showLayout("bravoro_sbrc_payment_failed");
			resultShown = true;
			break;
		// Submit and the focus states keep the layout and act on the current content view.
		case STATE_SUBMIT:
			View focused = contentView.findFocus();
			if (focused != null) {
				focused.performClick();
			}
			break;
		case STATE_CONFIRMING:
			showLayout("bravoro_sbrc_payment_confirming");
			resultShown = false;
			confirming = true;
			break;
		case STATE_RETRY:
			showLayout("bravoro_sbrc_payment_retry");
			resultShown = false;
			break;
		case STATE_FOCUS_LEFT:
		case STATE_FOCUS_RIGHT:
			View currentFocus = contentView.findFocus();
			if (currentFocus != null) {
				View nextFocus = currentFocus.focusSearch(state == STATE_FOCUS_LEFT ? View.FOCUS_LEFT : View.FOCUS_RIGHT);
				if (nextFocus != null) {
					nextFocus.requestFocus();
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared before resetSession, so that call neither unregisters the receiver nor calls
		// finish.
		sessionActive = false;
		resetSession();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Leaving the screen ends the session as well.
		resetSession();
	}
	
	/**
	 * Bind the text views.
	 */
	private void bindPriceViews() {
		Resources res = getResources();
		String packageName = getPackageName();
		int textId = res.getIdentifier("bravoro_sbrc_payment_subject", "id", packageName);
		TextView text = contentView.findViewById(textId);
		text.setText(subjectText);
		textId = res.getIdentifier("bravoro_sbrc_payment_detail", "id", packageName);
		text = contentView.findViewById(textId);
		text.setText(detailText);
		textId = res.getIdentifier("bravoro_sbrc_payment_price", "id", packageName);
		text = contentView.findViewById(textId);
		text.setText(priceText);
	}
	
	/**
	 * Reset the session so that all resources are freed.
	 */
	private void resetSession() {
		if (sessionActive) {
			unregisterReceiver(closeReceiver);
			finish();
		}

		if (serviceHandle != null) {
			// Restore the controller that was replaced in start.
			PaymentConfirmService confirm = (PaymentConfirmService) serviceHandle.getController();
			serviceHandle.setController(confirm.getDelegate());
			
			// Subscriptions are refreshed only when the dialog closes without a result.
			if (!resultShown) {
				serviceHandle.refreshSubscriptions();
			}
			serviceHandle = null;
		}
		
		// Reset all state and text pointers.
		resultShown = false;
		sessionActive = false;
		container = null;
		contentView = null;
		detailText = subjectText = null;
	}

	/** The 'result' button. */
	public void closeDialog(View view) {
		// The close button works only once a result is shown.
		if (resultShown) {
			resetSession();
		}
	}

	/**
	 Cancels the payment confirmation request and closes the dialog.
	 */
	public void cancelPaymentConfirm(View view) {
		if (serviceHandle != null) {
			PaymentConfirmService confirm = (PaymentConfirmService) serviceHandle.getController();
			confirm.cancelPaymentConfirm(serviceHandle);
			resetSession();
		}
	}

	/**
	 Retries the previous payment confirm request.
	 */
	public void retryPaymentConfirm(View view) {
		if (serviceHandle != null) {
			PaymentConfirmService confirm = (PaymentConfirmService) serviceHandle.getController();
			confirm.retryPaymentConfirm(serviceHandle);
			// The confirming layout replaces the retry layout after the request is resubmitted.
			state = STATE_CONFIRMING;
			refreshState();
		}
	}

	/**
	 Starts the payment dialog activity. The service's controller is replaced by a payment confirm
	 controller until the dialog is closed. Returns false if a dialog is already active.
	 */
	public static boolean start(BaseServiceNative service, ISbrcServiceCallback callback, long deviceIdHigh, long deviceIdLow, String query, SbrcClientFactory previousFactory) {
		// A second call while a session is active returns false and leaves the controller
		// untouched.
		if (!sessionActive) {
			sessionActive = true;
			state = STATE_QUESTION;
		} else {
			return false;
		}

		serviceHandle = service;
		service.setController(new PaymentConfirmService(previousFactory, callback, deviceIdHigh, deviceIdLow, query));

		// Launch this activity.
		Context context = service.getContext();

		Intent promptIntent = new Intent(context, PaymentWindowActivity.class);
		// NEW_TASK is required because the context here is not an Activity.
		promptIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		promptIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		promptIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		promptIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		promptIntent.putExtra("query", query);

		context.startActivity(promptIntent);
		return true;
	}

	public static boolean isActive() {
		return sessionActive;
	}
	
	/**
	 Sets the expected request ID.
	 */
	public static void setExpectedRequestId(int id) {
		expectedRequestId = id;
	}
	
	/**
	 Records the status as the result code if the request ID matches the expected request ID.
	 */
	public static void recordResultCode(int requestId, int status) {
		// Results for any other request ID are ignored.
		if (expectedRequestId == requestId) {
			resultCode = status;
		}
	}
	
	/** Sets the state and broadcasts it so that the dialog refreshes. */
	public static void updateState(int newState) {
		// The state is stored before the broadcast, so the receiver's refreshState reads the new
		// value. serviceHandle is read once: the UI thread clears it when the dialog closes, and
		// then there is no dialog to refresh.
		PaymentDialogActivity.state = newState;
		BaseServiceNative service = serviceHandle;
		if (service == null)
			return;
		Context context = service.getContext();

		Intent broadcastIntent = new Intent("bravoro.sbrc.miniservices.PaymentWindowBroadcast");
		// setPackage limits delivery to receivers in this app's package.
		broadcastIntent.setPackage(context.getPackageName());
		context.sendBroadcast(broadcastIntent);
	}
}
