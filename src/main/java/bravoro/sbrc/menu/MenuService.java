/*
 * Factory that accepts no requests and wraps each client in a MenuTouchService driven by the
 * delegate's key controller.
 */
package bravoro.sbrc.menu;

import bravoro.sbrc.ISbrcServiceCallback;
import bravoro.sbrc.miniservices.SbrcClient;
import bravoro.sbrc.miniservices.SbrcClientFactory;
import bravoro.sbrc.miniservices.WrappedClient;
import bravoro.sbrc.miniservices.WrappingFactory;

public final class MenuService extends WrappingFactory {
	public MenuService(SbrcClientFactory clientFactory) {
		super(clientFactory);
	}
	
	/**
	 * Returns false for every request, whatever its arguments.
	 */
	@Override
	protected final boolean checkRequest(ISbrcServiceCallback callback, long deviceIdHigh, long deviceIdLow, String query) {
		return false;
	}

	@Override
	protected final WrappedClient wrapClient(SbrcClient client) {
		return new MenuTouchService(client, delegate.getKeyController());
	}
}
