/*
 * Turns remote-control keys into actions on the device. The overload taking the client-package
 * RemoteKey handles volume itself through the factory's side-menu handler. It maps home, back and
 * menu onto the menu-key overload. That overload injects key events, launches the home screen,
 * switches the controller to a MenuService, or forwards definition choices to the right menu's
 * callback. Both need setFactory to have been called, which SbrcClientFactory.create does before
 * returning the client.
 */
package bravoro.sbrc.miniservices;

import android.app.Instrumentation;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import bravoro.sbrc.IRightMenuCallback;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.StandardClient;
import bravoro.sbrc.client.RemoteKey;
import bravoro.sbrc.modules.NoOpModule;
import bravoro.sbrc.menu.EdgeSwipeCallback;
import bravoro.sbrc.menu.MenuService;
import bravoro.sbrc.menu.SideMenuHandler;

public class SbrcClient extends StandardClient {
    private SbrcClientFactory factory;
    private final EdgeSwipeCallback edgeListener;

    public SbrcClient() {
        super(false, new NoOpModule());
        // The edge-swipe callback is built on this client and also decides what isActive returns.
        edgeListener = new EdgeSwipeCallback(this);

        setEdgeCallback(edgeListener);
    }

    final void setFactory(SbrcClientFactory factory) {
        this.factory = factory;
    }

    public final SbrcClientFactory getFactory() {
        return factory;
    }

    public void onAdjust(short axis0, short axis1, short axis2, int command) {
    }

    protected static void resetState() {
    }

    protected boolean isActive() {
        return edgeListener.isActive();
    }

    public final void handleButton(bravoro.sbrc.menu.RemoteKey key) {
        // Injected keys are sent by sendKeyDownUpSync after the switch; cases that act another way
        // return before reaching it.
        Instrumentation instrumentation = new Instrumentation();
        final int keyCode;
        switch (key) {
            case kBack:
                keyCode = KeyEvent.KEYCODE_BACK;
                break;
            case kHome:
                // Home first tries to launch the home screen by intent; if that throws a
                // RuntimeException, it falls back to injecting the home key.
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addCategory(Intent.CATEGORY_HOME);
                    factory.getContext().startActivity(intent);
                    return;
                } catch (RuntimeException e) {
                    keyCode = KeyEvent.KEYCODE_HOME;
                    break;
                }
            case kMenu:
                keyCode = KeyEvent.KEYCODE_MENU;
                break;
            case kVolume:
                // The factory becomes the hide listener before the service's controller is
                // switched to a new MenuService built on it.
                factory.getKeyController().setHideListener(factory);
                factory.registerFactory(new MenuService(factory));
                return;
            case kFluentDefinition:
            case kStandardDefinition:
            case kSuperDefinition:
            case kHighDefinition:
            case kBlueDefinition:
                RightMenu rightMenu = factory.getRightMenu();
                IRightMenuCallback callback = rightMenu.callback;
                if (callback != null) {
                    try {
                        // The key's ordinal is passed as the selected item index, so the order of
                        // the definition constants matters to the callback.
                        callback.onMenuItemSelected(key.ordinal());
                    } catch (RemoteException e) {
                        Log.e("SBRC", "Callback for RightMenu is dead? " + e.getMessage());
                    }
                }
                return;
            default:
                return;
        }
        instrumentation.sendKeyDownUpSync(keyCode);
    }

    protected void handleButton(RemoteKey key) {
        // Needed because a switch on a null enum throws NullPointerException.
        if (key == null)
            return;

        SideMenuHandler controller = factory.getKeyController();

        switch (key) {
            case kVolumeDown:
                controller.setHideListener(factory);
                // Volume changes by 5 per press in either direction, and the side menu is then
                // scheduled to hide; keys not listed in this switch are ignored.
                controller.adjustVolume(-5);
                controller.scheduleHide();
                break;
            case kVolumeUp:
                controller.setHideListener(factory);
                controller.adjustVolume(+5);
                controller.scheduleHide();
                break;
            case kHome:
                handleButton(bravoro.sbrc.menu.RemoteKey.kHome);
                break;
            case kBack:
                handleButton(bravoro.sbrc.menu.RemoteKey.kBack);
                break;
            case kMenu:
                handleButton(bravoro.sbrc.menu.RemoteKey.kMenu);
                break;
        }
    }
}
