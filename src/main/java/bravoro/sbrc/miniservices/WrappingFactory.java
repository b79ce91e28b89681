/*
 * Factory that decorates another factory's clients. newClient asks the delegate to create a client
 * and wraps it. moveOut returns the inner client and moveIn wraps incoming data, so a client
 * moving between this factory and a plain SbrcClientFactory keeps its inner object. Key
 * controller, context and right menu all come from the delegate, and setLandscape updates both
 * factories.
 */
package bravoro.sbrc.miniservices;

import android.content.Context;

import bravoro.sbrc.Client;
import bravoro.sbrc.ClientFactory;
import bravoro.sbrc.Identity;
import bravoro.sbrc.RightMenu;
import bravoro.sbrc.menu.SideMenuHandler;

public abstract class WrappingFactory extends SbrcClientFactory {
    public final SbrcClientFactory delegate;
    protected abstract WrappedClient wrapClient(SbrcClient oldClient);

    public WrappingFactory(SbrcClientFactory delegate) {
        this.delegate = delegate;
    }

    public final SbrcClientFactory getDelegate() {
        return delegate;
    }

    @Override
    public final SideMenuHandler getKeyController() {
        return delegate.getKeyController();
    }

    @Override
    public final Context getContext() {
        return delegate.getContext();
    }

    @Override
    public final SbrcClient newClient() {
        // delegate.create sets the inner client's factory to the delegate; this factory's create
        // then sets the wrapper's factory to this one and pushes landscape through the wrapper to
        // both.
        return wrapClient((SbrcClient) delegate.create());
    }

    @Override
    public final Object moveOut(Client client, Identity identity, ClientFactory factory) {
        // The cast requires the client to have come from this factory, and so to be a
        // WrappedClient.
        return ((WrappedClient) client).getWrapped();
    }

    @Override
    public final Client moveIn(Identity identity, ClientFactory factory, Object data) {
        return wrapClient((SbrcClient) data);
    }

    @Override
    final void setLandscape(boolean landscape) {
        super.setLandscape(landscape);
        delegate.setLandscape(landscape);
    }

    @Override
    public final void setRightMenu(RightMenu menu) {
        delegate.setRightMenu(menu);
    }

    @Override
    public final RightMenu getRightMenu() {
        return delegate.getRightMenu();
    }
}
