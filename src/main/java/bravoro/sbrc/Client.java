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

/**
 * 事件处理器接口。
 * 通过调用事件处理器的方法来通知连接和事件。
 */
@SDKExported
public abstract class Client {
    /**
     * This field is package-private and non-final. getSbrcManager returns null until code in this
     * package assigns it.
     */
    SbrcManager sbrcManager;

    /**
     * 得到SbrcManager，SbrcManager能够用来和手机端进行通信。
     * @return SbrcManager，SbrcManager能够用来和手机端进行通信。
     */
    public final SbrcManager getSbrcManager() {
        return sbrcManager;
    }

    /**
     * 通知设备连接上。
     *
     * @param identity 设备的身份信息。
     */
    public void onConnect(Identity identity){}

    /**
     * 通知设备断开连接。
     *
     * @param identity 设备的身份信息。
     * @param reason 断开连接的原因。
     */
    public void onDisconnect(Identity identity, DisconnectReason reason){}

    /**
     * 通知连接设备的身份信息发生变化。
     *
     * @param oldIdentity 旧的身份信息。
     * @param newIdentity 新的身份信息。
     */
    public void onIdentityUpdated(Identity oldIdentity, Identity newIdentity){}

    /**
     * 当事件发生时，调用这个方法。
     *
     * @param event 发生的事件。
     */
    @Deprecated
    public void onEvent(Event event) {}
    
    /**
     * 通知点击事件。
     *
     * @param event 点击触发的事件。
     */
    public void onTap(TapEvent event) {
        // Each typed callback forwards to the deprecated onEvent by default. A subclass that only
        // overrides onEvent therefore still sees every event type. Overriding a typed method
        // without calling super stops that forwarding for that type.
        onEvent(event);
    }
    
    /**
     * 通知拖动事件。
     *
     * @param event 可监听拖动的状态。包括kBegin,kMove,kEnd,kCanceled四个状态。
     */
    public void onPan(PanEvent event) {
        onEvent(event);
    }
    
    /**
     * 通知摇晃事件。
     *
     * @param event 手机端的摇晃事件。
     */
    public void onShake(ShakeEvent event) {
        onEvent(event);
    }
    
    /**
     * 通知滑动事件。
     *
     * @param event 滑动事件。
     */
    public void onSwipe(SwipeEvent event) {
        onEvent(event);
    }
    
    /**
     * 通知边缘滑动事件。
     *
     * @param event 边缘滑动事件。
     */
    public void onEdgeSwipe(EdgeSwipeEvent event) {
        onEvent(event);
    }
    
    /**
     * 通知加速度计事件。
     *
     * @param event 手机端的重力感应事件。
     */
    public void onAccelerometer(AccelerometerEvent event) {
        onEvent(event);
    }

    /**
     * 通知动作感应事件。
     *
     * @param event 手机端的动作感应事件。
     */
    public void onMotion(MotionEvent event) {
        onEvent(event);
    }

    /**
     * 通知长按事件。
     *
     * @param event 由长按触发的事件。
     */
    public void onLongPress(LongPressEvent event) {
        onEvent(event);
    }

    /**
     * 通知旋转缩放事件。
     *
     * @param event 由双指旋转或缩放触发的事件。
     */
    public void onTransform(TransformEvent event) {
        onEvent(event);
    }
    
}
