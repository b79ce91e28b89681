/*
 * Passes every overridden Client callback, both connection and identity changes and input events,
 * unchanged to a wrapped Client. With a null delegate every callback does nothing. A subclass can
 * override one callback and call super to keep forwarding it.
 */
package bravoro.sbrc;

import bravoro.sbrc.events.AccelerometerEvent;
import bravoro.sbrc.events.EdgeSwipeEvent;
import bravoro.sbrc.events.LongPressEvent;
import bravoro.sbrc.events.MotionEvent;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.ShakeEvent;
import bravoro.sbrc.events.SwipeEvent;
import bravoro.sbrc.events.TapEvent;
import bravoro.sbrc.events.TransformEvent;

@SDKExported
public class ProxyClient extends Client {

	/**
	 * Fixed at construction and may be null; every callback checks it again, so a missing delegate
	 * never causes a NullPointerException here.
	 */
	private final Client delegate;
	
	/**
	 * The reference is stored as given, so the proxy always talks to that same delegate object.
	 */
	public ProxyClient(Client delegate) {
		this.delegate = delegate;
	}
	
	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onConnect(bravoro.sbrc.Identity)
	 */
	@Override
	public void onConnect(Identity identity) {
		// Arguments go through as received; the proxy neither inspects nor remembers the identity.
		if (delegate != null) delegate.onConnect(identity);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onDisconnect(bravoro.sbrc.Identity, bravoro.sbrc.DisconnectReason)
	 */
	@Override
	public void onDisconnect(Identity identity, DisconnectReason reason) {
		if (delegate != null) delegate.onDisconnect(identity, reason);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onIdentityUpdated(bravoro.sbrc.Identity, bravoro.sbrc.Identity)
	 */
	@Override
	public void onIdentityUpdated(Identity old, Identity neu) {
		// The old and new identities reach the delegate in the same order the caller gave them.
		if (delegate != null) delegate.onIdentityUpdated(old, neu);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onTap(bravoro.sbrc.events.TapEvent)
	 */
	@Override
	public void onTap(TapEvent event) {
		// Input events like this one are forwarded directly on the calling thread, with no queuing
		// or filtering.
		if (delegate != null) delegate.onTap(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onPan(bravoro.sbrc.events.PanEvent)
	 */
	@Override
	public void onPan(PanEvent event) {
		if (delegate != null) delegate.onPan(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onShake(bravoro.sbrc.events.ShakeEvent)
	 */
	@Override
	public void onShake(ShakeEvent event) {
		if (delegate != null) delegate.onShake(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onSwipe(bravoro.sbrc.events.SwipeEvent)
	 */
	@Override
	public void onSwipe(SwipeEvent event) {
		if (delegate != null) delegate.onSwipe(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onEdgeSwipe(bravoro.sbrc.events.EdgeSwipeEvent)
	 */
	@Override
	public void onEdgeSwipe(EdgeSwipeEvent event) {
		if (delegate != null) delegate.onEdgeSwipe(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onAccelerometer(bravoro.sbrc.events.AccelerometerEvent)
	 */
	@Override
	public void onAccelerometer(AccelerometerEvent event) {
		if (delegate != null) delegate.onAccelerometer(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onMotion(bravoro.sbrc.events.MotionEvent)
	 */
	@Override
	public void onMotion(MotionEvent event) {
		if (delegate != null) delegate.onMotion(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onLongPress(bravoro.sbrc.events.LongPressEvent)
	 */
	@Override
	public void onLongPress(LongPressEvent event) {
		if (delegate != null) delegate.onLongPress(event);
	}

	/* (non-Javadoc)
	 * @see bravoro.sbrc.Client#onTransform(bravoro.sbrc.events.TransformEvent)
	 */
	@Override
	public void onTransform(TransformEvent event) {
		// A Client callback that is not overridden in this class keeps the base class behaviour
		// and does not reach the delegate.
		if (delegate != null) delegate.onTransform(event);
	}
	
}
