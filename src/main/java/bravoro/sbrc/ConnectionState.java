/*
 * Names the five states a connection can be in, and maps their numbers back to constants.
 */
package bravoro.sbrc;

/**
 * 连接的状态 
 */
@SDKExported
public enum ConnectionState {
    /** 未连接 */
    kDisconnected,
    /** 等待连接 */
    kWaiting,
    /** 已连接 */
    kConnected,
    /** 正在进行身份验证 */
    kIdentifying,
    /** 正在重连 */
    kReconnecting;

    /**
     * Number n gives the constant declared n-th, counting from zero, which matches ordinal().
     * Out-of-range numbers return null.
     */
    public static ConnectionState valueOf(int ord) {
        switch (ord) {
        case 0: return kDisconnected;
        case 1: return kWaiting;
        case 2: return kConnected;
        case 3: return kIdentifying;
        case 4: return kReconnecting;
        default: return null;
        }
    }
}
