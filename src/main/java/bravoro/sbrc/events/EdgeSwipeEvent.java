/*
 * Event recording a swipe between two edges plus the inherited device id. clone copies the id and
 * both edges into a freshly allocated instance.
 */
package bravoro.sbrc.events;

import bravoro.sbrc.Event;

public final class EdgeSwipeEvent extends Event {

    public static EdgeSwipeEvent alloc() {
        return new EdgeSwipeEvent();
    }

    @Override
    public final void recycle() {
        // Instances are not returned to the pool.
    }

    @Override
    public final int type() {
        return kEdgeSwipe;
    }

    @Override
    public final EdgeSwipeEvent clone() {
        EdgeSwipeEvent other = alloc();
        other.deviceId = this.deviceId;
        other.fromEdge = this.fromEdge;
        other.toEdge = this.toEdge;
        return other;
    }

    @Override
    public final String toString() {
        // Edges print by constant name, so a left-to-right swipe reads "EdgeSwipe(kLeft, kRight; "
        // followed by the id and ")". A null edge prints "null".
        return new StringBuilder("EdgeSwipe(").append(this.fromEdge).append(", ").append(this.toEdge).append("; ").append(this.deviceId).append(")").toString();
    }

    public Edge fromEdge;
    public Edge toEdge;

    private static final ObjectPool<EdgeSwipeEvent> pool = new ObjectPool<EdgeSwipeEvent>(new EdgeSwipeEvent[4]);
}
