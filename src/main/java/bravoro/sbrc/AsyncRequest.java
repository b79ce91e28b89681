package bravoro.sbrc;

import android.os.RemoteException;

import java.util.UUID;

/**
 * 异步请求接口基类。SBRC的一些操作是异步的，AsyncRequest可以处理这些接口的回调。
 * <br/>
 * 要使用AsyncRequest，需要继承这个类。构造一个回调对象，并实现{@link #onResult(int, Object)}函数。
 * 当出现错误或是出现结果时，SBRC会调用onResult函数来通知调用者。
 * 
 * @see AvatarRequest
 */
@SDKExported
public abstract class AsyncRequest<T> {
    /**
     * General result codes 0 to 13. Callers compare against these ints, so existing values must
     * never be renumbered.
     */
    public static final int kOk = 0;
    public static final int kTimeout = 1;
    public static final int kDisconnected = 2;
    public static final int kUnsupported = 3;
    public static final int kCanceled = 4;
    public static final int kUnauthorized = 5;
    public static final int kNoInternet = 6;
    public static final int kTooLarge = 7;
    public static final int kUnrecognized = 8;
    public static final int kNoSuchPeer = 9;
    public static final int kUnknown = 10;
    public static final int kBlocked = 11;
    public static final int kDestroyed = 12;
    public static final int kInvalid = 13;

    /**
     * Higher codes are grouped by hundreds, and each group starts its own range.
     */
    public static final int kPaymentError = 400;
    /**
     * These deprecated values stay defined and keep their numbers, because onResult still lists
     * them as possible codes.
     */
    @Deprecated
    public static final int kProductBought = 402;
    @Deprecated
    public static final int kProductNotFound = 404;

    public static final int kWeChatNotInstalled = 800;

    public static final int kAlreadyInstalled = 1200;
    public static final int kApplicationNotFound = 1201;
    public static final int kCannotCancelDownload = 1202;

    /**
     * 回调接口，当出现错误或是出现结果时，SBRC会调用onResult函数来通知调用者。
     *
     * @param errorCode 错误码。可能的取值包括：
     * <ul>
     *   <li>{@link AsyncRequest#kOk}</li>
     *   <li>{@link AsyncRequest#kTimeout}</li>
     *   <li>{@link AsyncRequest#kDisconnected}</li>
     *   <li>{@link AsyncRequest#kUnsupported}</li>
     *   <li>{@link AsyncRequest#kCanceled}</li>
     *   <li>{@link AsyncRequest#kUnauthorized}</li>
     *   <li>{@link AsyncRequest#kNoInternet}</li>
     *   <li>{@link AsyncRequest#kTooLarge}</li>
     *   <li>{@link AsyncRequest#kUnrecognized}</li>
     *   <li>{@link AsyncRequest#kNoSuchPeer}</li>
     *   <li>{@link AsyncRequest#kUnknown}</li>
     *   <li>{@link AsyncRequest#kBlocked}</li>
     *   <li>{@link AsyncRequest#kDestroyed}</li>
     *   <li>{@link AsyncRequest#kInvalid}</li>
     *   <li>{@link AsyncRequest#kPaymentError}</li>
     *   <li>{@link AsyncRequest#kProductBought}</li>
     *   <li>{@link AsyncRequest#kProductNotFound}</li>
     *   <li>{@link AsyncRequest#kWeChatNotInstalled}</li>
     *   <li>{@link AsyncRequest#kAlreadyInstalled}</li>
     *   <li>{@link AsyncRequest#kApplicationNotFound}</li>
     *   <li>{@link AsyncRequest#kCannotCancelDownload}</li>
     * </ul>
     * @param result 返回的结果。
     */
    protected abstract void onResult(int errorCode, T result);

    /**
     * 回调接口，当出现错误或是出现结果时，SBRC会调用onResult函数来通知调用者。
     * 默认实现调用{@link #onResult(int, Object)}。
     *
     * @param sbrcManager 调用此AsyncRequest的{@link SbrcManager}.
     * @param requestId 操作的ID。
     * @param errorCode 错误码。可能的取值包括：
     * <ul>
     *   <li>{@link AsyncRequest#kOk}</li>
     *   <li>{@link AsyncRequest#kTimeout}</li>
     *   <li>{@link AsyncRequest#kDisconnected}</li>
     *   <li>{@link AsyncRequest#kUnsupported}</li>
     *   <li>{@link AsyncRequest#kCanceled}</li>
     *   <li>{@link AsyncRequest#kUnauthorized}</li>
     *   <li>{@link AsyncRequest#kNoInternet}</li>
     *   <li>{@link AsyncRequest#kTooLarge}</li>
     *   <li>{@link AsyncRequest#kUnrecognized}</li>
     *   <li>{@link AsyncRequest#kNoSuchPeer}</li>
     *   <li>{@link AsyncRequest#kUnknown}</li>
     *   <li>{@link AsyncRequest#kBlocked}</li>
     *   <li>{@link AsyncRequest#kDestroyed}</li>
     *   <li>{@link AsyncRequest#kInvalid}</li>
     *   <li>{@link AsyncRequest#kPaymentError}</li>
     *   <li>{@link AsyncRequest#kProductBought}</li>
     *   <li>{@link AsyncRequest#kProductNotFound}</li>
     *   <li>{@link AsyncRequest#kWeChatNotInstalled}</li>
     *   <li>{@link AsyncRequest#kAlreadyInstalled}</li>
     *   <li>{@link AsyncRequest#kApplicationNotFound}</li>
     *   <li>{@link AsyncRequest#kCannotCancelDownload}</li>
     * </ul>
     * @param result 返回的结果。
     */
    protected void onResult(SbrcManager sbrcManager, UUID requestId, int errorCode, T result) {
        // The default drops the manager and the request id. Override this overload instead of the
        // two-argument one when those are needed.
        onResult(errorCode, result);
    }

    /**
     * 仅供内部使用
     */
    boolean isRetryable() {
        // Base requests are never retried; a subclass has to override this to opt in.
        return false;
    }

    /**
     * 仅供内部使用
     */
    abstract int sendRequest(
        long mostSignificantBits, long leastSignificantBits, long expiry,
        ISbrcService service, ISbrcServiceCallback callback) throws RemoteException;
}
