/*
 * Client wrapper used during payment: it drops the edge callback and button presses, turns any tap
 * into a submit of the focused view, and turns swipes into focus moves in the dialog.
 */
package bravoro.sbrc.payment;

import bravoro.sbrc.client.RemoteKey;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.miniservices.SbrcClient;
import bravoro.sbrc.miniservices.WrappedClient;

public final class PaymentGestureHandler extends WrappedClient {
	PaymentGestureHandler(SbrcClient client) {
		super(client);
		setEdgeCallback(null);
	}
	
	@Override
	protected final void handleButton(RemoteKey button) {
		// Buttons are ignored while the payment dialog is shown.
	}

	@Override
	protected final boolean isActive() {
		return true;
	}
	
	@Override
	public final void onTap(TapEvent tap) {
		PaymentDialogActivity.updateState(PaymentDialogActivity.STATE_SUBMIT);
	}
	
	@Override
	public final void onSwipe(SwipeEvent swipe) {
		boolean landscape = this.isLandscape();
		// Portrait uses angles 0 and 180, and landscape uses 90 and 270, moving focus right and
		// then left. A swipe at the other orientation's angles, or at any other angle, does
		// nothing.
		switch (swipe.cardinalAngle()) {
		case 0:
			if (!landscape) {
				PaymentDialogActivity.updateState(PaymentDialogActivity.STATE_FOCUS_RIGHT);
			}
			break;
		case 90:
			if (landscape) {
				PaymentDialogActivity.updateState(PaymentDialogActivity.STATE_FOCUS_RIGHT);
			}
			break;
		case 180:
			if (!landscape) {
				PaymentDialogActivity.updateState(PaymentDialogActivity.STATE_FOCUS_LEFT);
			}
			break;
		case 270:
			if (landscape) {
				PaymentDialogActivity.updateState(PaymentDialogActivity.STATE_FOCUS_LEFT);
			}
			break;
		default:
			break;
		}
	}
	
}
