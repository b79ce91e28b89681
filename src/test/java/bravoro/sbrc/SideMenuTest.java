/*
 * Exercises the service's side menu and volume bar, drawn in an overlay window, as a StubPhone
 * sends edge pans and remote keys. connect() records the app's keys, subscribes it to pans and
 * sets the music volume to 7 before the phone joins, so each test starts from the same volume;
 * swipe() plays a begin, a move and an end and then calls Tv.idle. Results are read from injected
 * key codes, started activities, the audio stream and Tv.events, which is checked to stay empty
 * whenever the menu keeps a swipe. The last three tests use SideMenuHandler alone, without a
 * phone.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import bravoro.sbrc.client.RemoteKey;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.menu.SideMenuHandler;
import bravoro.sbrc.miniservices.StubPhone;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** A phone's edge swipes and keys drive the service's side menu over the app. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
    List<Integer> keys;
    Tv tv;
    StubPhone phone;

    /** The app, subscribed to pans, with a focused view that records the keys it gets. */
    void connect() {
        tv = new Tv();
        keys = tv.recordKeys();
        tv.manager().subscribe(Event.kPan);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        phone = tv.phone(1);
        phone.connect();
    }

    /** A swipe from an edge of the phone's 1080 × 1920 screen. */
    void swipe(float fromX, float fromY, float toX, float toY) {
        phone.pan(PanState.kBegin, fromX, fromY);
        phone.pan(PanState.kMove, toX, toY);
        phone.pan(PanState.kEnd, toX, toY);
        Tv.idle();
    }

    ViewGroup overlay() {
        ShadowWindowManagerImpl windows =
                Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The overlay is the first view the window manager holds, so the service must have added
        // it before this is called.
        return (ViewGroup) windows.getViews().get(0);
    }

    /**
     * Finds an overlay child by its simple class name, or returns null when none matches.
     */
    View overlayChild(String className) {
        ViewGroup overlay = overlay();
        for (int i = 0; i < overlay.getChildCount(); i++) {
            if (overlay.getChildAt(i).getClass().getSimpleName().equals(className)) {
                return overlay.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void leftMenuGoesBackOrHome() {
        connect();
        // From the left edge, a straight swipe right sends BACK; bending upward to y 700 starts
        // the home activity instead.
        swipe(5, 900, 150, 900);
        assertEquals(KeyEvent.KEYCODE_BACK, (int) keys.get(0));
        swipe(5, 900, 150, 700);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        // Neither swipe reached the app as pans.
        assertTrue(Tv.events.isEmpty());
    }

    @Test
    public void volumeModeTakesThePansUntilTheBarHides() {
        connect();
        // Bending downward from the left edge opens the volume bar.
        swipe(5, 900, 150, 1100);
        assertEquals(Event.kPan, phone.last("events")[0]);
        // Opening the bar with no touch keeps the volume, 7 of 15, where it was.
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // While the bar shows, a pan left lowers the volume and a 200-pixel pan right raises it to
        // the maximum, and neither reaches the app.
        phone.pan(PanState.kBegin, 500, 900);
        phone.pan(PanState.kMove, 400, 900);
        phone.pan(PanState.kEnd, 400, 900);
        Tv.idle();
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) < 7);
        phone.pan(PanState.kBegin, 500, 900);
        phone.pan(PanState.kMove, 700, 900);
        phone.pan(PanState.kEnd, 700, 900);
        Tv.idle();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertTrue(Tv.events.isEmpty());

        // Once the bar hides, the first controller has the phones again, and pans reach the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        phone.pan(PanState.kBegin, 500, 900);
        assertEquals(1, Tv.events.size());
    }

    @Test
    public void rightMenuSendsTheMenuKeyOrTheChosenResolution() {
        connect();
        // A straight swipe left from the right edge sends MENU while the default right menu is in
        // place.
        swipe(1075, 900, 900, 900);
        assertEquals(KeyEvent.KEYCODE_MENU, (int) keys.get(0));

        List<Integer> chosen = new ArrayList<>();
        // Replacing the right menu with resolutions, current kHighDefinition, makes the same
        // swipes pick items instead of sending keys.
        tv.manager().setRightMenu(RightMenu.resolutions(bravoro.sbrc.menu.RemoteKey.kHighDefinition,
                3, new RightMenu.ResolutionCallback() {
                    @Override
                    public void onMenuItemSelected(int menuId) {
                        chosen.add(menuId);
                    }
                }));
        // Up picks kSuperDefinition, down kStandardDefinition, and straight the current
        // kHighDefinition, each reported by ordinal.
        swipe(1075, 900, 900, 700);
        swipe(1075, 900, 900, 1100);
        swipe(1075, 900, 900, 900);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kSuperDefinition.ordinal(), (int) chosen.get(0));
        assertEquals(bravoro.sbrc.menu.RemoteKey.kStandardDefinition.ordinal(), (int) chosen.get(1));
        assertEquals(bravoro.sbrc.menu.RemoteKey.kHighDefinition.ordinal(), (int) chosen.get(2));
        // Still only the MENU key from before: resolution choices inject no keys.
        assertEquals(1, keys.size());
        assertTrue(Tv.events.isEmpty());
    }

    @Test
    public void phoneKeysMoveTheVolumeAndGoHomeBackOrToTheMenu() {
        connect();
        for (int i = 0; i < 3; i++) {
            // Three presses raise the volume from 7 only to 8, as asserted below.
            phone.press(RemoteKey.kVolumeUp);
        }
        Tv.idle();
        assertEquals(8, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // The volume bar, the overlay's last view, shows until it hides by itself.
        View bar = overlay().getChildAt(overlay().getChildCount() - 1);
        assertEquals(View.VISIBLE, bar.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, bar.getVisibility());
        for (int i = 0; i < 3; i++) {
            phone.press(RemoteKey.kVolumeDown);
        }
        Tv.idle();
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Back and Menu reach the app as key events, while Home starts the home activity.
        phone.press(RemoteKey.kBack);
        phone.press(RemoteKey.kMenu);
        phone.press(RemoteKey.kHome);
        Tv.idle();
        assertEquals(KeyEvent.KEYCODE_BACK, (int) keys.get(0));
        assertEquals(KeyEvent.KEYCODE_MENU, (int) keys.get(1));
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void theAppsLandscapeModeTurnsTheMenusEdges() {
        connect();
        // Upright, the top edge is not the menu's: the pans are the app's.
        phone.pan(PanState.kBegin, 500, 5);
        phone.pan(PanState.kEnd, 500, 5);
        // Begin and end at the top edge both reach the app as pan events.
        assertEquals(2, Tv.events.size());

        UserInterfaceMode.InteractionType[] types = {UserInterfaceMode.InteractionType.kStandard};
        // In landscape the top edge belongs to the menu: a swipe down from it produces a key, not
        // pan events.
        tv.manager().setUserInterfaceMode(new UserInterfaceMode(types, 1, 1, true));
        swipe(500, 5, 500, 150);
        StubPhone other = tv.phone(2);
        other.connect();
        // Phone two gets its own landscape mode by device id before its swipe, and that swipe
        // gives the second key, BACK.
        tv.manager().setUserInterfaceMode(Tv.device(2), new UserInterfaceMode(types, 1, 1, true));
        other.pan(PanState.kBegin, 500, 5);
        other.pan(PanState.kMove, 500, 150);
        other.pan(PanState.kEnd, 500, 150);
        Tv.idle();
        // Still the two events from the upright pan; both landscape swipes were kept by the menu.
        assertEquals(2, Tv.events.size());
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_BACK, (int) keys.get(1));
    }

    @Test
    public void pausingTheAppClosesAnOpenMenu() {
        connect();
        // A begin and a move without an end leave the left menu open, and the FocusDotView is then
        // INVISIBLE rather than GONE.
        phone.pan(PanState.kBegin, 5, 900);
        phone.pan(PanState.kMove, 150, 900);
        Tv.idle();
        assertEquals(View.INVISIBLE, overlayChild("FocusDotView").getVisibility());
        // Pausing the activity closes the menu and hides the dot entirely.
        tv.activity.pause();
        Tv.idle();
        assertEquals(View.GONE, overlayChild("FocusDotView").getVisibility());
        // The gesture's end then arrives with no open menu and injects no key.
        phone.pan(PanState.kEnd, 150, 900);
        Tv.idle();
        assertTrue(keys.isEmpty());
    }

    @Test
    public void selectionFollowsAngleDistanceAndLevel() {
        // Each case reopens the menu with showMenu before moving the pointer and reading
        // consumeSelection.
        SideMenuHandler menu = new SideMenuHandler(app, new FrameLayout(app),
                new int[]{1280, 720, 160});
        menu.showMenu(1, null, 0);
        // On menu 1, a 40-unit pointer picks nothing, while 100 right and 30 down picks kBack.
        menu.updatePointer(40, 0);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kNone, menu.consumeSelection());
        menu.showMenu(1, null, 0);
        menu.updatePointer(100, 30);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kBack, menu.consumeSelection());
        menu.showMenu(3, null, 5);
        // On menu 3 at level 5, (-100, -60) picks kSuperDefinition, (-100, -80) kBlueDefinition,
        // and (-100, 80) kFluentDefinition.
        menu.updatePointer(-100, -60);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kSuperDefinition, menu.consumeSelection());
        menu.showMenu(3, null, 5);
        menu.updatePointer(-100, -80);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kBlueDefinition, menu.consumeSelection());
        menu.showMenu(3, null, 5);
        menu.updatePointer(-100, 80);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kFluentDefinition, menu.consumeSelection());
        // The same pointer at level 1 gives kHighDefinition, so the level changes the choice; menu
        // 2 gives kNone for it.
        menu.showMenu(3, null, 1);
        menu.updatePointer(-100, 80);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kHighDefinition, menu.consumeSelection());
        menu.showMenu(2, null, 0);
        menu.updatePointer(-100, 80);
        assertEquals(bravoro.sbrc.menu.RemoteKey.kNone, menu.consumeSelection());
    }

    @Test
    public void aFirstRightMenuAtHighDensityShowsItsLabels() {
        FrameLayout parent = new FrameLayout(app);
        // 480 in the third entry, against 160 in the other tests, is the high density named by
        // this test.
        SideMenuHandler menu = new SideMenuHandler(app, parent, new int[]{1280, 720, 480});
        menu.showMenu(2, null, 3);
        Tv.idle();
        TextView label = null;
        // Scans the parent's children for the first TextView, the label that showMenu added.
        for (int i = 0; label == null; i++) {
            if (parent.getChildAt(i) instanceof TextView) {
                label = (TextView) parent.getChildAt(i);
            }
        }
        assertTrue(label.getTextSize() > 0);
    }

    @Test
    public void theBarFollowsVolumeChangedElsewhereAndStaysInRange() {
        SideMenuHandler menu = new SideMenuHandler(app, new FrameLayout(app),
                new int[]{1280, 720, 160});
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);
        // Starting from half the maximum, a 1000-unit move stops at the maximum.
        menu.adjustVolume(0);
        menu.adjustVolume(1000);
        Tv.idle();
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Turned down elsewhere, the bar starts from the new volume: 1 step and 20 units is 2.56.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        menu.adjustVolume(20);
        Tv.idle();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // A large negative move stops at 0 rather than going below it.
        menu.adjustVolume(-1000);
        Tv.idle();
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
