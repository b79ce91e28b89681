/*
 * Names why a connection ended. valueOf(int) turns the numbers 0 to 6 back into constants by
 * declaration order.
 */
package bravoro.sbrc;

/**
 * 断开连接的原因。
 */
@SDKExported
public enum DisconnectReason {
    /** 连接对端断开连接。 */
    kPeerDisconnect,
    /** 由当前进程申请断开连接。*/
    kLocalDisconnect,
    /** 由当前进程申请断开连接并申请重连。 */
    @Deprecated
    kLocalReconnect,
    /** 切换了ClientFactory。 */
    kChangeClientFactory,
    /** 对端超时而断开连接。 */
    kPeerTimeout,
    /** 对端挂起。 */
    kPeerSuspend,
    /** 本地挂起。 */
    kLocalSuspend;

    public static DisconnectReason valueOf(int ord) {
        switch (ord) {
        case 0: return kPeerDisconnect;
        case 1: return kLocalDisconnect;
        case 2: return kLocalReconnect;
        case 3: return kChangeClientFactory;
        case 4: return kPeerTimeout;
        case 5: return kPeerSuspend;
        case 6: return kLocalSuspend;
        // Any other number gives null, and switching on a null enum throws, so callers need a null
        // check.
        default: return null;
        }
    }
}
