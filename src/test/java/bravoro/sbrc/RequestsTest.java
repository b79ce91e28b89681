/*
 * Sends AvatarRequest and ShareRequest through SbrcManager to a StubPhone and back. The tests
 * check the fields each request carries, how answers are matched by request id, and the error
 * codes for a missing peer or an unsupported call. They also check that RemoteTextInputMonitor
 * opens a phone text-input request when an EditText gains focus and cancels it when focus leaves.
 * Finally, a phone's screenshot request is answered with a JPEG only when an app is present.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import bravoro.sbrc.android.RemoteTextInputMonitor;
import bravoro.sbrc.miniservices.SbrcService;
import bravoro.sbrc.miniservices.StubPhone;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Requests the app sends to phones, and a phone's screenshot. */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    /** The results the requests got: code, then the result. */
    final List<Object> results = new ArrayList<>();

    /**
     * Each answered avatar adds two entries to results, the code and the bytes, so the indices
     * below count in pairs.
     */
    AvatarRequest avatar() {
        return new AvatarRequest(64, 48, 8) {
            @Override
            protected void onResult(int errorCode, byte[] result) {
                results.add(errorCode);
                results.add(result);
            }
        };
    }

    /**
     * A share adds only its code, one entry per answer.
     */
    ShareRequest share(ShareType type, String text) {
        return new ShareRequest(type, text) {
            @Override
            protected void onResult(int errorCode, Void result) {
                results.add(errorCode);
            }
        };
    }

    @Test
    public void avatarAndShareRequestsAreAnsweredByThePhone() {
        Tv tv = new Tv();
        StubPhone phone = tv.phone(1);
        phone.connect();
        tv.manager().request(Tv.device(1), avatar(), 5000);
        Object[] asked = phone.last("avatar");
        // Index 0 is the request id used to answer; then come the timeout as a long, and the
        // width, height and 8 given to the AvatarRequest.
        assertEquals(Arrays.asList(5000L, 64, 48, 8), Arrays.asList(asked).subList(1, 5));
        phone.answer((Integer) asked[0], AsyncRequest.kOk, new byte[]{9});
        assertEquals(AsyncRequest.kOk, results.get(0));
        assertArrayEquals(new byte[]{9}, (byte[]) results.get(1));

        tv.manager().request(Tv.device(1), share(ShareType.kHtmlImage, "<b>hi</b>"));
        tv.manager().request(Tv.device(1), new ShareRequest(ShareType.kImage, new byte[]{1}) {
            @Override
            protected void onResult(int errorCode, Void result) {
                results.add(errorCode);
            }
        });
        List<Object[]> shares = phone.received("share");
        // With no timeout argument the share goes out with Long.MAX_VALUE. The HTML image share
        // carries 320 by 568 and its text as bytes at index 5, while the plain image share sends 0
        // by 0.
        assertEquals(Arrays.asList(Long.MAX_VALUE, ShareType.kHtmlImage, 320, 568),
                Arrays.asList(shares.get(0)).subList(1, 5));
        assertArrayEquals("<b>hi</b>".getBytes(), (byte[]) shares.get(0)[5]);
        assertEquals(Arrays.asList(ShareType.kImage, 0, 0), Arrays.asList(shares.get(1)).subList(2, 5));
        // Answering in reverse order still reaches the matching callbacks, and results follow the
        // order of the answers.
        phone.answer((Integer) shares.get(1)[0], AsyncRequest.kCanceled, null);
        phone.answer((Integer) shares.get(0)[0], AsyncRequest.kOk, null);
        assertEquals(Arrays.asList(AsyncRequest.kCanceled, AsyncRequest.kOk), results.subList(2, 4));
    }

    @Test
    public void requestIdsAreFreshAndFailuresComeAsCodes() {
        Tv tv = new Tv();
        StubPhone phone = tv.phone(1);
        phone.connect();
        tv.manager().request(Tv.device(2), avatar());
        // A device with no connected phone fails at once with kNoSuchPeer and a null result.
        assertEquals(Arrays.asList(AsyncRequest.kNoSuchPeer, null), results);

        tv.manager().request(Tv.device(1), avatar());
        tv.manager().request(Tv.device(1), share(ShareType.kText, "x"));
        int first = (Integer) phone.last("avatar")[0];
        int second = (Integer) phone.last("share")[0];
        assertTrue(first >= 0 && second > first);
        // An answer to a request that was answered already, or never made, is dropped.
        phone.answer(first, AsyncRequest.kOk, null);
        phone.answer(first, AsyncRequest.kOk, null);
        phone.answer(second + 1, AsyncRequest.kOk, null);
        // Two entries come from the kNoSuchPeer failure and two from the first answer; the repeat
        // and the unknown id added none.
        assertEquals(4, results.size());
        assertEquals(-AsyncRequest.kUnsupported,
                tv.service.computeScore(0, 1, 0, 0, 0, 0));
    }

    @Test
    public void textInputFollowsTheFocusedTextView() {
        Tv tv = new Tv();
        StubPhone one = tv.phone(1);
        StubPhone two = tv.phone(2);
        one.connect();
        two.connect();
        Tv.App activity = tv.activity.get();
        EditText text = new EditText(activity);
        text.setHint("name");
        text.setImeOptions(EditorInfo.IME_ACTION_DONE);
        List<Integer> actions = new ArrayList<>();
        text.setOnEditorActionListener((view, action, event) -> actions.add(action));
        activity.setContentView(text);
        RemoteTextInputMonitor.attach(tv.manager(), text);
        InputMethodManager keyboard =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(text, 0);

        text.requestFocus();
        Object[] asked = one.last("textInput");
        // Entries 4 and 5 of the request are the hint and the current text, and phone two was
        // asked as well.
        assertEquals(Arrays.asList("name", ""), Arrays.asList(asked).subList(4, 6));
        assertEquals(1, two.received("textInput").size());
        int request = (Integer) asked[0];
        one.type(request, "Ann");
        Tv.idle();
        // Each typed text replaces the whole field, so after "Ann" then "Anna" the field holds
        // "Anna", not both.
        one.type(request, "Anna");
        Tv.idle();
        assertEquals("Anna", text.getText().toString());
        // A null text ends the input: it fires the IME_ACTION_DONE set above and hides the soft
        // keyboard shown earlier.
        one.type(request, null);
        Tv.idle();
        assertEquals(Arrays.asList(EditorInfo.IME_ACTION_DONE), actions);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        text.clearFocus();
        // Losing focus cancels the same request id on phone one and sends a cancel to phone two
        // too.
        assertEquals(request, one.last("cancel")[0]);
        assertEquals(1, two.received("cancel").size());
        // Text for the cancelled request no longer changes the field.
        one.type(request, "late");
        Tv.idle();
        assertEquals("Anna", text.getText().toString());
    }

    @Test
    public void aPhoneGetsTheAppsScreenAsJpeg() {
        Tv tv = new Tv();
        StubPhone phone = tv.phone(1);
        phone.connect();
        phone.askScreenshot(7);
        // The result holds the request id 7, the code and the image bytes.
        Object[] result = phone.last("result");
        assertEquals(Arrays.asList(7, AsyncRequest.kOk), Arrays.asList(result).subList(0, 2));
        byte[] jpeg = (byte[]) result[2];
        // FF D8 is the start-of-image marker every JPEG begins with.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    @Test
    public void withoutAnAppTheScreenshotIsUnsupported() {
        SbrcService service = Robolectric.buildService(SbrcService.class).create().get();
        // A bare SbrcService built by Robolectric, with no activity; its binder is used directly
        // as the phone's service.
        StubPhone phone = new StubPhone((bravoro.sbrc.miniservices.BaseServiceNative) service.onBind(null),
                new Identity(Tv.device(1), Tv.device(1), "p"), 2, 1080, 1920, "{}");
        phone.connect();
        phone.askScreenshot(7);
        assertEquals(Arrays.asList(7, AsyncRequest.kUnsupported, null),
                Arrays.asList(phone.last("result")));
        // The phone was sent no avatar request either.
        assertNull(phone.last("avatar"));
    }
}
