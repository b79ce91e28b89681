/*
 * Tracks one edge swipe at a time and turns its raw begin, move and end touches into PanEvents
 * sent to onEdgeSwipe. begin claims the gesture for one finger of one device, and move and end act
 * only for that same finger. A cooldown counter keeps a new begin from taking over a swipe that is
 * still moving.
 */
package bravoro.sbrc;

import android.graphics.PointF;

import bravoro.sbrc.events.Edge;
import bravoro.sbrc.events.PanEvent;
import bravoro.sbrc.events.PanState;

import java.util.UUID;

/**
 * 监听边缘手势。
 * <br>
 * 继承EdgeCallback并实现{@link #onEdgeSwipe}以接收边缘滑动的通知。
 */
@SDKExported
public abstract class EdgeCallback {
    private Edge edge;
    private final PointF startPoint = new PointF();
    private final PointF lastPoint = new PointF();
    private Finger activeTouch = null;
    /**
     * Set to 10 by an accepted begin and by each move, and reset to 0 by end or by a refused
     * begin. Each begin decrements it and goes ahead only once it turns negative. Starting from
     * 10, the next ten begins fail and the eleventh wins.
     */
    private int cooldown = 0;

    /**
     * 边缘滑动事件回调。
     * <br>
     * 实现时请注意不要做过多的耗时操作，以免影响触控体验。
     * 
     * @param edge 操作所处的边缘
     * @param event 对应的滑动事件，每次滑动事件包含：kBegin, kMove, kEnd, kCanceled 四个阶段。
     * 新的手势开始时，若前一个手势仍在进行，会先收到前一个手势的kCanceled事件。
     */
    public abstract boolean onEdgeSwipe(Edge edge, PanEvent event);
    
    final boolean begin(UUID deviceId, int fingerId, PointF point, Edge which) {
        --cooldown;
        if (cooldown >= 0)
            return false;
        
        if (activeTouch != null) {
            // This runs before activeTouch and edge are replaced, so the cancel event carries the
            // old finger and edge. It is built from lastPoint, so its dx and dy are 0.
            onEdgeSwipe(edge, createPanEvent(lastPoint, PanState.kCanceled));
        }
        
        startPoint.set(point);
        lastPoint.set(point);
        activeTouch = new Finger(deviceId, fingerId);
        edge = which;
        cooldown = 10;
        
        // A false return refuses the gesture. State is cleared and cooldown is zeroed, so the very
        // next begin is tried.
        if (onEdgeSwipe(which, createPanEvent(point, PanState.kBegin))) {
            return true;
        } else {
            cooldown = 0;
            activeTouch = null;
            return false;
        }
    }
    
    final boolean move(UUID deviceId, int fingerId, PointF point) {
        if (activeTouch == null ||
            activeTouch.fingerId != fingerId || !activeTouch.deviceId.equals(deviceId)) {
            return false;
        }
        
        cooldown = 10;
        return onEdgeSwipe(edge, createPanEvent(point, PanState.kMove));
    }
    
    final void end(UUID deviceId, int fingerId, PointF point) {
        if (activeTouch == null ||
            activeTouch.fingerId != fingerId || !activeTouch.deviceId.equals(deviceId)) {
            return;
        }
        
        onEdgeSwipe(edge, createPanEvent(point, PanState.kEnd));
        
        activeTouch = null;
        cooldown = 0;
    }
    
    /**
     * 判断EdgeCallback是否处于活动状态。
     * 
     * @return true 表示EdgeCallback正在处理用户滑动；false反之
     */
    public final boolean isActive() {
        return activeTouch != null;
    }
    
    private final PanEvent createPanEvent(PointF point, PanState state) {
        PanEvent event = PanEvent.alloc();
        event.x = point.x;
        event.y = point.y;
        event.dx = point.x - lastPoint.x;
        event.dy = point.y - lastPoint.y;
        event.relX = point.x - startPoint.x;
        event.relY = point.y - startPoint.y;
        event.deviceId = activeTouch.deviceId;
        event.fingerId = activeTouch.fingerId;
        event.fingersCount = 1;
        event.state = state;
        // Deltas are taken before this update, so dx is per step and relX is measured from the
        // start point. For example, begin at (10,10) then move to (15,12) gives dx 5 and relX 5; a
        // further move to (20,20) gives dx 5, dy 8 and relX 10.
        lastPoint.set(point);
        return event;
    }
}
