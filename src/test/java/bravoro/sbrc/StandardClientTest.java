/*
 * Checks how a StandardClient, made the app's client through ClientFactories.singleton, splits a
 * phone's screen into a one-row, two-column grid of Modules. Each pan goes to the module under the
 * finger once the EdgeCallback has been offered the edge pans. The test modules and callback only
 * append strings to got, so each test compares got with the expected sequence of commands,
 * joystick deltas and edge calls. The last test instead uses DirectionModule, whose pans become
 * injected key codes.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;

import bravoro.sbrc.android.DirectionModule;
import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;
import bravoro.sbrc.miniservices.StubPhone;
import bravoro.sbrc.modules.DpadModule;
import bravoro.sbrc.modules.JoystickModule;
import bravoro.sbrc.modules.NoOpModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An app's StandardClient hands a phone's pans to its Modules and its EdgeCallback. */
@RunWith(RobolectricTestRunner.class)
public class StandardClientTest {
    /** What the modules and the edge callback got. */
    final List<String> got = new ArrayList<>();

    final DpadModule dpad = new DpadModule() {
        @Override
        protected void onDpadEvent(Command command) {
            got.add("dpad " + command);
        }
    };

    final JoystickModule joystick = new JoystickModule() {
        @Override
        protected void onJoystickEvent(PanState state, float deltaX, float deltaY) {
            got.add("joystick " + state + " " + deltaX + "," + deltaY);
        }
    };

    /**
     * Accepts every edge but the bottom, so bottom-edge pans fall through to the modules.
     */
    final EdgeCallback edges = new EdgeCallback() {
        @Override
        public boolean onEdgeSwipe(Edge edge, PanEvent event) {
            got.add("edge " + edge + " " + event.state);
            return edge != Edge.kBottom;
        }
    };

    Tv tv;

    /** An app whose Client is a 1 × 2 grid: d-pad left, joystick right. */
    StubPhone connect(boolean landscape, Module... modules) {
        tv = new Tv();
        tv.manager().setClientFactory(ClientFactories.singleton(
                new StandardClient(1, 2, landscape, modules) {
                    {
                        setEdgeCallback(edges);
                    }
                }));
        StubPhone phone = tv.phone(1);
        phone.connect();
        return phone;
    }

    @Test
    public void panningDrivesTheGridsModules() {
        StubPhone phone = connect(false, dpad, joystick);
        UserInterfaceMode mode = (UserInterfaceMode) phone.last("mode")[0];
        // The grid's joystick module appears as the mode's second interaction type.
        assertEquals(UserInterfaceMode.InteractionType.kJoystick, mode.interactionTypes[1]);
        assertEquals(2, mode.columns);
        assertEquals(Event.kPan, phone.last("events")[0]);

        // x 300 is in the left half of the 1080-wide screen, the d-pad's: a tap is kClick and a
        // 210-pixel pull upward is kUp.
        phone.pan(PanState.kBegin, 300, 900);
        phone.pan(PanState.kEnd, 300, 900);
        phone.pan(PanState.kBegin, 300, 900);
        phone.pan(PanState.kMove, 300, 700);
        phone.pan(PanState.kEnd, 300, 690);
        // x 800 is in the right half. A 300-pixel move reports 144.0, and returning to the start
        // reports -144.0, so each delta is measured from the previous event, not from the begin.
        phone.pan(PanState.kBegin, 800, 900);
        phone.pan(PanState.kMove, 1100, 900);
        phone.pan(PanState.kEnd, 800, 900);
        assertEquals(Arrays.asList("dpad kClick", "dpad kUp", "joystick kBegin 0.0,0.0",
                "joystick kMove 144.0,0.0", "joystick kEnd -144.0,0.0"), got);
    }

    @Test
    public void edgePansGoToTheEdgeCallbackFirst() {
        StubPhone phone = connect(false, dpad, joystick);
        // The side menu keeps the left edge's pans, and the right edge's unless disabled.
        phone.pan(PanState.kBegin, 5, 900);
        phone.pan(PanState.kEnd, 5, 900);
        tv.manager().setRightMenu(RightMenu.disabled());
        // Right is tried before the top, so a corner is the right edge's.
        phone.pan(PanState.kBegin, 1075, 5);
        phone.pan(PanState.kMove, 1000, 5);
        phone.pan(PanState.kEnd, 1000, 5);
        // The bottom edge's callback refuses, so the module under the finger has it.
        phone.pan(PanState.kBegin, 300, 1915);
        phone.pan(PanState.kEnd, 300, 1915);
        // Only the bottom pan's begin reaches the callback; after the refusal the d-pad gets the
        // rest and reports a click.
        assertEquals(Arrays.asList("edge kRight kBegin", "edge kRight kMove", "edge kRight kEnd",
                "edge kBottom kBegin", "dpad kClick"), got);
    }

    @Test
    public void landscapeTurnsThePhonesPositions() {
        StubPhone phone = connect(true, dpad, joystick);
        // Held sideways, (100, 1500) of the portrait screen is (1500, 980) of 1920 × 1080.
        phone.pan(PanState.kBegin, 100, 1500);
        phone.pan(PanState.kEnd, 100, 1500);
        // (1500, 980) falls in the right half of 1920, the joystick's cell; with no move, both
        // deltas are zero.
        assertEquals(Arrays.asList("joystick kBegin 0.0,0.0", "joystick kEnd 0.0,0.0"), got);
    }

    @Test
    public void dpadNeedsTheThresholdAndRepeatsOnlyWhenAllowed() throws Exception {
        // Set before connecting: a 10 ms long press, which the 200 ms wait below passes while the
        // finger has moved only 30 pixels.
        dpad.setLongPressDuration(10);
        StubPhone phone = connect(false, dpad, new NoOpModule());
        phone.pan(PanState.kBegin, 300, 900);
        phone.pan(PanState.kMove, 330, 900);
        Thread.sleep(200);
        // After the long press, moves to 400, 480 and 560 give just one kRight, since consecutive
        // directions are not yet allowed.
        phone.pan(PanState.kMove, 400, 900);
        phone.pan(PanState.kMove, 480, 900);
        phone.pan(PanState.kMove, 560, 900);
        phone.pan(PanState.kEnd, 560, 900);
        assertEquals(Arrays.asList("dpad kLongPress", "dpad kRight"), got);

        // Now moves of 100 and then 80 pixels each report kRight.
        dpad.setAllowsConsecutiveDirections(true);
        phone.pan(PanState.kBegin, 300, 900);
        phone.pan(PanState.kMove, 400, 900);
        phone.pan(PanState.kMove, 480, 900);
        phone.pan(PanState.kEnd, 480, 900);
        assertEquals(Arrays.asList("dpad kRight", "dpad kRight"), got.subList(2, 4));
    }

    @Test
    public void directionModuleInjectsKeysIntoTheApp() {
        Tv tv = new Tv();
        List<Integer> keys = tv.recordKeys();
        tv.manager().setClientFactory(ClientFactories.singleton(
                new StandardClient(false, new DirectionModule(tv.activity.get()))));
        StubPhone phone = tv.phone(1);
        phone.connect();
        phone.pan(PanState.kBegin, 500, 900);
        phone.pan(PanState.kMove, 500, 1000);
        phone.pan(PanState.kEnd, 500, 1000);
        phone.pan(PanState.kBegin, 500, 900);
        phone.pan(PanState.kEnd, 500, 900);
        // Keys are read after Tv.idle: a 100-pixel pull down injects DPAD_DOWN and a tap injects
        // DPAD_CENTER.
        Tv.idle();
        assertEquals(Arrays.asList(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER), keys);
    }
}
