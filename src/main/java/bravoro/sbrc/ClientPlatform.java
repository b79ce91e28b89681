package bravoro.sbrc;

/**
 * 代表客户端平台
 */
@SDKExported
public enum ClientPlatform {
    /** 未知平台类型 */
    kUnknown,
    /** Apple iOS */
    kIOS,
    /** Google Android */
    kAndroid,
    /** 微软Windows Phone */
    kWindowsPhone,
    /** RIM BlackBerry */
    kBlackBerry,
    /** Mozilla Firefox OS */
    kFirefoxOS,
    /** Symbian */
    kSymbian,
    /** Samsung Tizen OS */
    kTizen;
    
    /**
     * 仅供内部使用。
     * 根据表示平台类型的常量获得平台类型。
     * 
     * @param identifier 表示平台类型的常量。
     * @return ClientPlatform
     */
    public static final ClientPlatform valueOf(final int identifier) {
        // The wire values start at 1, with 0 and any unknown value giving kUnknown. They currently
        // equal ordinal(), so keep that in step when adding platforms.
        switch (identifier) {
            case 1: return kIOS;
            case 2: return kAndroid;
            case 3: return kWindowsPhone;
            case 4: return kBlackBerry;
            case 5: return kFirefoxOS;
            case 6: return kSymbian;
            case 7: return kTizen;
            default: return kUnknown;
        }
    }
}
