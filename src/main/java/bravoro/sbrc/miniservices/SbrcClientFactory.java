package bravoro.sbrc.miniservices;

import android.content.Context;
import android.widget.FrameLayout;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactory;
import bravoro.sbrc.Event;
import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.menu.SideMenuHandler;
import bravoro.sbrc.payment.PaymentDialogActivity;

public class SbrcClientFactory extends ClientFactory {
    private BaseServiceNative serviceNative;
    private boolean landscape;
    private SideMenuHandler keyController;
    private RightMenu rightMenu;

    public SbrcClientFactory() {
        rightMenu = RightMenu.standard();
    }

    protected final void attach(BaseServiceNative nativeService_, FrameLayout main_window, int[] icons) {
        serviceNative = nativeService_;
        keyController = new SideMenuHandler(serviceNative.getContext(), main_window, icons);
    }

    public SideMenuHandler getKeyController() {
        return keyController;
    }

    public Context getContext() {
        return serviceNative.getContext();
    }

    public final void registerFactory() {
        serviceNative.setController(this);
    }

    public final void registerClient(SbrcClientFactory factory) {
        serviceNative.setController(factory);
    }

    /** Set when the controller's client takes the event that this thread dispatches to it. */
    static final ThreadLocal<Boolean> eventsConsumed = new ThreadLocal<>();

    /** Keeps the event that is being dispatched from the app. */
    public static void consumeEvents() {
        eventsConsumed.set(true);
    }

    public static void prepareLayout() {
    }

    protected int getMaxCount() {
        return Event.kPan;
    }

    void setLandscape(boolean landcape) {
        this.landscape = landcape;
    }

    @Override
    public final Client create() {
        SbrcClient client = newClient();
        client.internalSetLandscape(landscape);
        client.setFactory(this);
        return client;
    }

    @Override
    public Object moveOut(Client oldClient, Identity identity, ClientFactory factory) {
        return oldClient;
    }

    @Override
    public Client moveIn(Identity identity, ClientFactory factory, Object data) {
        return (Client) data;
    }

    protected SbrcClient newClient() {
        return new SbrcClient();
    }

    protected int adjustCount(BaseServiceNative nativeService, int currentCount, int timeElapsed) {
        return currentCount;
    }

    protected boolean checkRequest(ISbrcServiceCallback callback, long identityMsb, long identityLsb, String identityName) {
        return PaymentDialogActivity.start(serviceNative, callback, identityMsb, identityLsb, identityName, this);
    }

    public void setRightMenu(RightMenu menu) {
        rightMenu = menu;
    }

    public RightMenu getRightMenu() {
        return rightMenu;
    }

    public static void releaseLayout() {
    }
}
