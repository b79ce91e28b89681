/*
 * Drives a payment from the app's request through the dialog that the service has the host start,
 * and through the phone's answers, checking the dialog's titles and texts and the results the
 * order's onResult receives. openDialog builds a fresh Tv, connects phone one, places the order
 * and builds PaymentWindowActivity from the intent the host recorded; content, shown, text and
 * click read the dialog's views after idling the main looper. results gains a pair for each
 * answer: code, then response. endSession closes a dialog a failed test left open, since a session
 * still active makes the next order be refused.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import bravoro.sbrc.miniservices.PaymentWindowActivity;
import bravoro.sbrc.miniservices.SbrcClientFactory;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A payment order, the phone's payment and its confirmation, and the dialog on the TV. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    final Application app = RuntimeEnvironment.getApplication();
    /** The results the orders got: code, then the response. */
    final List<Object> results = new ArrayList<>();
    Tv tv;
    StubPhone phone;
    ActivityController<PaymentWindowActivity> dialogController;
    PaymentWindowActivity dialog;

    PaymentOrderRequest order() {
        // Merchant 42, price 1205 cents shown as 12.05, merchant order code A-1.
        return new PaymentOrderRequest(42, "secret", "A-1", PaymentOrderRequest.Type.kProp, 1205,
                "Gold", "100 coins", null) {
            @Override
            protected void onResult(int errorCode, PaymentOrderResponse result) {
                results.add(errorCode);
                results.add(result);
            }
        };
    }

    /** The app orders; the host starts the dialog that the service asks for. Returns the order's id. */
    int openDialog() {
        tv = new Tv();
        // Subscribing to taps lets tests check that taps reach the app again once the dialog is
        // gone.
        tv.manager().subscribe(Event.kTap);
        phone = tv.phone(1);
        phone.connect();
        tv.manager().request(Tv.device(1), order());
        // The intent the service asked the host to start; building the activity from it gives the
        // dialog its extras.
        dialogController = Robolectric.buildActivity(PaymentWindowActivity.class,
                shadowOf(app).getNextStartedActivity()).setup();
        dialog = dialogController.get();
        // The first value of the paymentOrder message is the request id that the phone's answer
        // must name.
        return (Integer) phone.last("paymentOrder")[0];
    }

    /** Ends a session that a failed test left open, so that the next test may order. */
    @After
    public void endSession() {
        if (PaymentWindowActivity.isActive()) {
            // Pausing and stopping ends the session, so isActive turns false and the next test's
            // order is not blocked.
            dialogController.pause().stop();
        }
    }

    ViewGroup content() {
        // Idling first applies posted view updates before anything is read.
        Tv.idle();
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    String shown() {
        // The title is the first text in the first child group of the dialog's layout.
        return ((TextView) ((ViewGroup) content().getChildAt(0)).getChildAt(0)).getText().toString();
    }

    String text(String id) {
        // Looks the view id up by name in the app's package.
        return ((TextView) content().findViewById(
                app.getResources().getIdentifier(id, "id", app.getPackageName()))).getText().toString();
    }

    void click(int label) {
        String text = app.getString(label);
        List<View> found = new ArrayList<>();
        // The double cast satisfies findViewsWithText, which takes an ArrayList of views.
        content().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Only a Button with the label is clicked; other views with the same text are skipped.
            if (view instanceof Button) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void paidAndConfirmedOrderSucceeds() {
        int order = openDialog();
        assertTrue(((String) phone.last("paymentOrder")[2]).contains("merchantId=42"));
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_pending_title), shown());
        assertEquals("Gold", text("bravoro_sbrc_payment_subject"));
        assertEquals("100 coins", text("bravoro_sbrc_payment_detail"));
        // 1205 cents shown as 12.05 after the currency sign.
        assertEquals("\u00A512.05", text("bravoro_sbrc_payment_price"));

        // Once the phone reports the payment, the dialog confirms it: the paymentConfirm message
        // carries merchant 42, price 1205, the order's request id and code A-1, and the app gets
        // no result until the confirmation is answered.
        phone.answer(order, AsyncRequest.kOk, null);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_confirming_title), shown());
        Object[] confirm = phone.last("paymentConfirm");
        assertEquals(5000L, confirm[1]);
        assertEquals(42L, confirm[2]);
        assertEquals(1205L, confirm[3]);
        assertEquals(order, confirm[4]);
        assertEquals("A-1", confirm[5]);
        assertTrue(results.isEmpty());

        // The confirmation's amount string 12.05 is read as 1205 cents and its payment method as
        // the matching Method constant.
        phone.answer((Integer) confirm[0], AsyncRequest.kOk,
                "{\"orderId\":77,\"merchantOrderNo\":\"A-1\",\"amount\":\"12.05\",\"paymentMethod\":\"ALIPAY\"}"
                        .getBytes());
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_successful_title), shown());
        assertEquals("\u00A512.05", text("bravoro_sbrc_payment_price"));
        assertEquals(AsyncRequest.kOk, results.get(0));
        PaymentOrderResponse response = (PaymentOrderResponse) results.get(1);
        assertEquals(77, response.orderId);
        assertEquals(1205, response.priceRmbCents);
        assertEquals(PaymentOrderResponse.Method.kAlipay, response.method);

        click(R.string.bravoro_sbrc_payment_close);
        assertTrue(dialog.isFinishing());
        // After closing, the service's controller is a SbrcClientFactory again.
        assertSame(SbrcClientFactory.class, tv.service.getController().getClass());
    }

    @Test
    public void phoneRefusesTheOrder() {
        int order = openDialog();
        // The error text bytes become the response's errorMessage, delivered with kPaymentError.
        phone.answer(order, AsyncRequest.kPaymentError, "no money".getBytes());
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_failed_title), shown());
        assertEquals(AsyncRequest.kPaymentError, results.get(0));
        assertEquals("no money", ((PaymentOrderResponse) results.get(1)).errorMessage);
        click(R.string.bravoro_sbrc_payment_close);
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void unfinishedPaymentIsRetriedThenCanceled() {
        int order = openDialog();
        // Code 1 leaves the payment unconfirmed: the retry title shows and no confirm is sent.
        phone.answer(order, 1, null);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_retry_title), shown());
        assertNull(phone.last("paymentConfirm"));

        click(R.string.bravoro_sbrc_payment_retry);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_confirming_title), shown());
        Object[] confirm = phone.last("paymentConfirm");
        assertEquals(order, confirm[4]);
        // A timed-out confirm returns to the retry state, still without a result for the app.
        phone.answer((Integer) confirm[0], AsyncRequest.kTimeout, null);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_retry_title), shown());
        assertTrue(results.isEmpty());

        click(R.string.bravoro_sbrc_payment_cancel);
        // Cancel delivers kCanceled with a null response and closes the dialog.
        assertEquals(AsyncRequest.kCanceled, results.get(0));
        assertNull(results.get(1));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void cancelingThePendingOrderGivesTheAppsTapsBack() {
        openDialog();
        // The dialog's controller takes taps and swipes instead of pans.
        assertEquals(Event.kTap | Event.kSwipe, phone.last("events")[0]);
        // A second order while the dialog is open is refused.
        tv.manager().request(Tv.device(1), order());
        assertEquals(AsyncRequest.kBlocked, results.get(0));
        assertEquals(1, phone.received("paymentOrder").size());

        // Answers to other requests pass the dialog's controller to the app.
        tv.manager().request(Tv.device(1), new AvatarRequest(8, 8) {
            @Override
            protected void onResult(int errorCode, byte[] result) {
                results.add(errorCode);
                results.add(result);
            }
        });
        phone.answer((Integer) phone.last("avatar")[0], AsyncRequest.kOk, new byte[]{5});
        assertEquals(AsyncRequest.kOk, results.get(2));

        click(R.string.bravoro_sbrc_payment_cancel);
        // Index 4, after the blocked order's pair and the avatar's pair.
        assertEquals(AsyncRequest.kCanceled, results.get(4));
        // Canceling restores the phone's mask to taps plus the menu's pans, and a tap reaches the
        // app again.
        assertEquals(Event.kTap | Event.kPan, phone.last("events")[0]);
        phone.tap(1, 1);
        assertEquals(1, Tv.events.size());
    }

    @Test
    public void phoneGesturesMoveTheFocusAndClick() {
        int order = openDialog();
        // Code 2 also shows the retry state, with the retry button focused first.
        phone.answer(order, 2, null);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_retry),
                ((Button) content().findFocus()).getText().toString());
        // A swipe at angle 0 moves the focus from retry to cancel.
        phone.swipe(0);
        assertEquals(app.getString(R.string.bravoro_sbrc_payment_cancel),
                ((Button) content().findFocus()).getText().toString());
        phone.swipe(180);
        phone.swipe(90);
        phone.swipe(0);
        // After the three further swipes the focus is on cancel again, so the tap clicks it; the
        // tap itself is not delivered to the app.
        phone.tap(1, 1);
        Tv.idle();
        assertEquals(AsyncRequest.kCanceled, results.get(0));
        assertTrue(Tv.events.isEmpty());
        assertFalse(PaymentWindowActivity.isActive());
    }

    @Test
    public void pricesAreReadAndShownInCents() {
        // Missing cent digits are padded, digits past the second are cut off (12.345 gives 1234),
        // and text that is not a number gives 0.
        assertEquals(1250, PaymentOrderRequest.parsePriceToCents("12.5"));
        assertEquals(1200, PaymentOrderRequest.parsePriceToCents("12"));
        assertEquals(1234, PaymentOrderRequest.parsePriceToCents("12.345"));
        assertEquals(1200, PaymentOrderRequest.parsePriceToCents("12."));
        assertEquals(0, PaymentOrderRequest.parsePriceToCents("twelve"));
        StringBuilder shown = new StringBuilder();
        // Seven cents is written with a leading zero and two decimals.
        PaymentOrderRequest.appendPrice(shown, 7);
        assertEquals("0.07", shown.toString());
        // An order built from another order's query recovers its price and merchant order code.
        PaymentOrderRequest order = new PaymentOrderRequest(order().query) {
            @Override
            protected void onResult(int errorCode, PaymentOrderResponse result) {
            }
        };
        assertEquals(1205, order.priceRmbCents());
        assertEquals("A-1", order.orderCode());
    }
}
