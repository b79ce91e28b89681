package bravoro.sbrc;

import android.os.RemoteException;

/**
 * 请求头像的回调。
 */
@SDKExported
public abstract class AvatarRequest extends AsyncRequest<byte[]> {
    /**
     * The fields are fixed at construction, so every send of one request object asks for the same
     * size and radius.
     */
    private final int width;
    private final int height;
    private final int cornerRadius;

    /**
     * 获得头像请求。
     * 
     * @param width  图片宽
     * @param height 图片高
     */
    public AvatarRequest(final int width, final int height) {
        // The two-argument form means a corner radius of 0.
        this(width, height, 0);
    }

    /**
     * 获得头像请求。
     * 
     * @param width 图片宽
     * @param height 图片高
     * @param cornerRadius 圆角矩形裁剪处理的圆角半径
     */
    public AvatarRequest(final int width, final int height, final int cornerRadius) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
    }

    /**
     * 返回图片宽度
     *
     * @return 图片宽度
     */
    public final int getWidth() {
        return width;
    }

    /**
     * 返回图片高度
     *
     * @return 图片高度
     */
    public final int getHeight() {
        return height;
    }

    /**
     * 返回圆角矩形裁剪处理的圆角半径
     *
     * @return 圆角半径
     */
    public final int getCornerRadius() {
        return cornerRadius;
    }

    /**
     * This is final, so subclasses only choose the sizes and handle onResult; they cannot change
     * what is sent.
     */
    @Override
    final int sendRequest(long mostSignificantBits, long leastSignificantBits, long expiry,
        ISbrcService service, ISbrcServiceCallback callback) throws RemoteException {
        // The device UUID travels as its two 64-bit halves, the same split Identity uses when
        // parcelling.
        return service.requestAvatar(callback,
            mostSignificantBits, leastSignificantBits, expiry, width, height, cornerRadius);
    }
}
