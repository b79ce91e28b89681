/*
 * Routes touch begin, move and end calls to the subclass's onBegin, onMove, onEnd and onCancel
 * hooks. A multitouch module follows every finger that has begun, keeping them in a set. A
 * single-touch module follows one finger at a time with the same ten-call cooldown as
 * EdgeCallback, and cancels the old finger when a new one takes over. Fingers are matched through
 * Finger.equals.
 */
package bravoro.sbrc;

import android.graphics.PointF;
import android.graphics.Rect;

import java.util.HashSet;
import java.util.UUID;

@SDKExported
public abstract class Module {
    final UserInterfaceMode.InteractionType interactionType;
    final boolean multitouch;
    private Finger activeTouch = null;
    private UUID lastUser = null;
    private int cooldown = 0;
    private final HashSet<Finger> activeTouches;
    
    protected abstract void onBegin(UUID deviceId, int fingerId, PointF point, Rect bounds);
    protected abstract void onMove(UUID deviceId, int fingerId, PointF point, Rect bounds);
    protected abstract void onEnd(UUID deviceId, int fingerId, PointF point, Rect bounds);
    protected abstract void onCancel(UUID deviceId, int fingerId);
    
    public Module(UserInterfaceMode.InteractionType typ, boolean multitouch) {
        interactionType = typ;
        this.multitouch = multitouch;
        activeTouches = multitouch ? new HashSet<Finger>() : null;
    }
    
    /**
     * Only single-touch mode ever sets activeTouch, so a multitouch module always reports null
     * here; getLastUser works in both modes.
     */
    public final UUID getActiveUser() {
        return activeTouch != null ? activeTouch.deviceId : null;
    }
    
    public final boolean isActive() {
        return activeTouch != null || (activeTouches != null && !activeTouches.isEmpty());
    }
    
    public final UUID getLastUser() {
        return lastUser;
    }
    
    final void begin(UUID deviceId, int fingerId, PointF point, Rect bounds) {
        Finger touch = new Finger(deviceId, fingerId);
        
        if (multitouch) {
            activeTouches.add(touch);
        } else {
            --cooldown;
            if (cooldown >= 0)
                return;
            
            // The displaced finger gets onCancel before the new finger's onBegin. Its later move
            // or end calls no longer match, so they are ignored.
            if (activeTouch != null)
                onCancel(activeTouch.deviceId, activeTouch.fingerId);
            
            activeTouch = touch;
            cooldown = 10;
        }
        
        lastUser = deviceId;
        onBegin(deviceId, fingerId, point, bounds);
    }
    
    final boolean move(UUID deviceId, int fingerId, PointF point, Rect bounds) {
        Finger touch = new Finger(deviceId, fingerId);
        if (multitouch) {
            if (!activeTouches.contains(touch))
                return false;
        } else {
            if (!touch.equals(activeTouch))
                return false;
        }
        
        // Each move by the owning finger renews the cooldown to 10, which keeps other fingers'
        // begins out while the drag continues.
        cooldown = 10;
        lastUser = deviceId;
        onMove(deviceId, fingerId, point, bounds);
        return true;
    }
    
    final void end(UUID deviceId, int fingerId, PointF point, Rect bounds) {
        Finger touch = new Finger(deviceId, fingerId);
        if (multitouch) {
            // remove returns false for a finger that never began or has already ended, so a stray
            // end calls no hook.
            if (!activeTouches.remove(touch))
                return;
        } else {
            if (!touch.equals(activeTouch))
                return;
        }
        
        cooldown = 0;
        activeTouch = null;
        lastUser = deviceId;
        onEnd(deviceId, fingerId, point, bounds);
    }
}
