/*
 * Turns d-pad commands delivered through the DpadModule callback into Android d-pad key events and
 * injects them through an Instrumentation instance. Each handled command produces a key-down
 * followed by a key-up for the matching keycode.
 */
package bravoro.sbrc.android;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;

import bravoro.sbrc.modules.DpadModule;

public class DirectionModule extends DpadModule {
    public DirectionModule(Context context) {
        setAllowsConsecutiveDirections(true);
    }

    @Override
    protected void onDpadEvent(final Command command) {
        int keyCode;
        switch (command) {
            case kUp:
                keyCode = KeyEvent.KEYCODE_DPAD_UP;
                break;
            case kDown:
                keyCode = KeyEvent.KEYCODE_DPAD_DOWN;
                break;
            case kLeft:
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                break;
            case kRight:
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                break;
            case kClick:
                keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                break;
            // Commands outside the five mapped above send no key event at all.
            default:
                return;
        }

        this.instrumentation.sendKeyDownUpSync(keyCode);
    }

    private final Instrumentation instrumentation = new Instrumentation();
}
