/*
 * Creates SbrcClient instances for the service and holds what they share: the attached service,
 * the side-menu handler, the landscape flag and the right menu. attach must run before getContext,
 * getKeyController or registerFactory give usable results. create copies the landscape flag and a
 * back-reference into each new client. moveOut and moveIn pass the client object itself across a
 * controller change, so the same client carries over.
 */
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

    protected final void attach(BaseServiceNative service, FrameLayout overlay, int[] displaySize) {
        serviceNative = service;
        // The side-menu handler is built from the service's context, the overlay and the display
        // size; getKeyController returns null until this runs.
        keyController = new SideMenuHandler(serviceNative.getContext(), overlay, displaySize);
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

    /**
     * Replaces the service's controller with the given factory, as SbrcClient does for the menu
     * service.
     */
    public final void registerFactory(SbrcClientFactory factory) {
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

    protected int getEventMask() {
        return Event.kPan;
    }

    void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public final Client create() {
        // Subclasses choose the client type through newClient; landscape and the factory reference
        // are set afterwards, so every created client gets both.
        SbrcClient client = newClient();
        client.internalSetLandscape(landscape);
        client.setFactory(this);
        return client;
    }

    @Override
    public Object moveOut(Client oldClient, Identity identity, ClientFactory factory) {
        // The old client itself is the transfer data, and moveIn returns it unchanged;
        // WrappingFactory overrides both to unwrap and rewrap.
        return oldClient;
    }

    @Override
    public Client moveIn(Identity identity, ClientFactory factory, Object data) {
        return (Client) data;
    }

    protected SbrcClient newClient() {
        return new SbrcClient();
    }

    protected int onAnswer(BaseServiceNative service, int requestId, int status) {
        // Returns the request id unchanged, whatever the status.
        return requestId;
    }

    protected boolean checkRequest(ISbrcServiceCallback callback, long deviceIdMsb, long deviceIdLsb, String query) {
        // Delegates to PaymentDialogActivity.start with the attached service and this factory,
        // returning its result as is.
        return PaymentDialogActivity.start(serviceNative, callback, deviceIdMsb, deviceIdLsb, query, this);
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
