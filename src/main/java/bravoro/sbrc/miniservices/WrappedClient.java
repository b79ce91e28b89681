/*
 * Client decorator that forwards adjustments and button presses to an inner SbrcClient and keeps
 * both landscape flags in step. WrappingFactory creates it and unwraps it with getWrapped when a
 * client moves out.
 */
package bravoro.sbrc.miniservices;

import bravoro.sbrc.client.RemoteKey;

public class WrappedClient extends SbrcClient {
    private final SbrcClient wrapped;

    public WrappedClient(SbrcClient source) {
        wrapped = source;
        // Calls the superclass setter so only this wrapper's own flag is copied from the inner
        // client.
        super.internalSetLandscape(wrapped.isLandscape());
    }

    final SbrcClient getWrapped() {
        return wrapped;
    }

    @Override
    public final void internalSetLandscape(boolean landscape) {
        super.internalSetLandscape(landscape);
        wrapped.internalSetLandscape(landscape);
    }

    @Override
    public final void onAdjust(short axis0, short axis1, short axis2, int command) {
        wrapped.onAdjust(axis0, axis1, axis2, command);
    }

    @Override
    protected void handleButton(RemoteKey remoteKey) {
        wrapped.handleButton(remoteKey);
    }
}
