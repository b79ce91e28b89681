package bravoro.sbrc;

import java.util.UUID;

/**
 * 事件的基类。
 */
@SDKExported
public abstract class Event {

    /**
     * 点击事件。
     *
     * @see TapEvent
     */
    public static final int kTap = 1 << 1;

    /** 
     * 拖动事件。
     *
     * @see PanEvent
     */
    public static final int kPan = 1 << 3;

    /**
     * 摇晃事件。
     *
     * @see ShakeEvent
     */
    public static final int kShake = 1 << 4;

    /**
     * 滑动事件。
     *
     * @see SwipeEvent
     */
    public static final int kSwipe = 1 << 5;

    /**
     * 边缘滑动事件。
     *
     * @see EdgeSwipeEvent
     */
    public static final int kEdgeSwipe = 1 << 6;

    /**
     * 加速度计事件。
     *
     * @see AccelerometerEvent
     */
    public static final int kAccelerometer = 1 << 7;

    /**
     * 重力感应事件。
     */
    @Deprecated
    public static final int kGravity = 1 << 7;

    /**
     * 长按事件。
     *
     * @see LongPressEvent
     */
    public static final int kLongPress = 1 << 8;

    /**
     * 动作感应事件。
     *
     * @see MotionEvent
     */
    public static final int kMotion = 1 << 9;

    /**
     * 双指旋转、缩放事件。
     * 
     * @see TransformEvent
     */
    public static final int kTransform = 1 << 10;

    /**
     * 获得此事件的类型。此值等于类型对应的常量值。
     *
     * @return 类型对应的常量值。
     */
    public abstract int type();

    /**
     * 克隆本事件。
     *
     * @return 克隆所得的事件。
     */
    @Override
    public abstract Event clone();

    /**
     * 释放本事件。
     * <br>
     * 调用之后，原有对象的操作将导致未定义的行为。
     */
    public abstract void recycle();

    /**
     * 产生事件的设备的UUID。
     */
    public UUID deviceId;
}
