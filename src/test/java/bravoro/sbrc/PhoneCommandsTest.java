/*
 * Checks that SbrcManager settings sent to every connected StubPhone and those sent to one device
 * arrive as the phones record them. It also checks that queries about a phone report what it gave
 * on connecting, with fixed defaults for a device that never connected.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Point;

import bravoro.sbrc.miniservices.StubPhone;

import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings the app sends to phones, and what it asks of them. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCommandsTest {

    @Test
    public void settingsReachEveryPhoneOrOne() {
        Tv tv = new Tv();
        SbrcManager manager = tv.manager();
        StubPhone one = tv.phone(1);
        StubPhone two = tv.phone(2);
        one.connect();
        two.connect();

        manager.enableMultipleTapDelay(true);
        // Set after the broadcast, device 1's false replaces the true it had just received, while
        // phone two keeps true.
        manager.enableMultipleTapDelay(Tv.device(1), false);
        manager.setLongPressDuration(700);
        manager.setLongPressDuration(Tv.device(2), 900);
        manager.setSwipeDistance(50);
        assertEquals(false, one.last("tapDelay")[0]);
        assertEquals(true, two.last("tapDelay")[0]);
        assertEquals(700L, one.last("longPress")[0]);
        assertEquals(900L, two.last("longPress")[0]);
        assertEquals(50, two.last("swipeDistance")[0]);

        UserInterfaceMode.InteractionType[] types = {UserInterfaceMode.InteractionType.kJoystick};
        manager.setUserInterfaceMode(new UserInterfaceMode(types, 1, 2, true));
        manager.setUserInterfaceMode(Tv.device(2), new UserInterfaceMode(types, 2, 2, false));
        UserInterfaceMode mode = (UserInterfaceMode) one.last("mode")[0];
        assertEquals(UserInterfaceMode.InteractionType.kJoystick, mode.interactionTypes[0]);
        // Given only one type, the mode phone one receives still has a fourth entry, and it reads
        // as kStandard.
        assertEquals(UserInterfaceMode.InteractionType.kStandard, mode.interactionTypes[3]);
        assertEquals(2, mode.columns);
        assertEquals(true, mode.isLandscape);
        assertEquals(2, ((UserInterfaceMode) two.last("mode")[0]).rows);

        manager.vibrate();
        manager.vibrate(Tv.device(1));
        // Each phone gets the broadcast vibration plus one aimed at it, by id for phone one and by
        // client for phone two, so two each.
        manager.vibrate(manager.clientWithId(Tv.device(2)));
        assertEquals(2, one.received("vibrate").size());
        assertEquals(2, two.received("vibrate").size());
    }

    @Test
    public void questionsAboutAPhoneAndAboutNone() throws Exception {
        Tv tv = new Tv();
        // Platform code 1 shows up as kIOS below, and the size and the features JSON come back as
        // given.
        new StubPhone(tv.service, new Identity(Tv.device(1), new UUID(1, 1), "p"), 1, 750, 1334,
                "{\"screenInches\":4.7}").connect();
        SbrcManager manager = tv.manager();
        assertEquals(ClientPlatform.kIOS, manager.getPlatform(Tv.device(1)));
        assertEquals(new Point(750, 1334), manager.getSize(Tv.device(1)));
        assertEquals(4.7, manager.getFeatures(Tv.device(1)).getDouble("screenInches"), 0);
        assertArrayEquals(new byte[]{0, 0, 0}, manager.getVersion(Tv.device(1)));

        // Device 9 never connected, so each query returns an empty default rather than failing.
        UUID nobody = Tv.device(9);
        assertEquals(ClientPlatform.kUnknown, manager.getPlatform(nobody));
        assertEquals(new Point(0, 0), manager.getSize(nobody));
        assertEquals(0, manager.getFeatures(nobody).length());
        assertNull(manager.identity(nobody));
    }
}
