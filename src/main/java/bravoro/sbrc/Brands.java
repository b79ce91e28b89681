/*
 * Works out one short brand code for the running device and turns any brand code into a display
 * name, mostly in Simplified Chinese. The code is computed once, when the class loads, and kept in
 * kCurrent. Build.BRAND is the main key: two brand strings get a second look at Build.PRODUCT or
 * Build.MANUFACTURER, and every other brand string is looked up in sModelBrandMap. The map is
 * declared above the static block, and Java runs static initializers in source order, so the map
 * is filled before the block reads it. With the block moved above the map, the lookup would hit a
 * null field.
 */
package bravoro.sbrc;

import android.os.Build;

import java.util.HashMap;

/**
 * 一些厂商的品牌定义，用于区分使用了不同厂商、不同系统的设备。
 */
@SDKExported
public final class Brands {
    /**
     * 未知品牌
     */
    public static final short kUnknown = 0;
    
    /**
     * 亚马逊
     */
    public static final short kAmazon = 1;
    
    /**
     * 创维电视
     */
    public static final short kSkyworth = 2;
    
    /**
     * 开博尔电视
     */
    public static final short kKaiboer = 3;
    
    /**
     * 乐视电视
     */
    public static final short kLeTV = 4;

    /**
     * 海美迪电视盒子
     */
    public static final short kHimedia = 5;

    /**
     * 天猫魔盒
     */
    public static final short kTmall = 6;

    /**
     * 小米电视盒子
     */
    public static final short kXiaoMi = 7;

    /**
     * Google
     */
    public static final short kGoogle = 8;

    /**
     * 中九电视盒子
     */
    public static final short kZTE9 = 9;
    
    /**
     * 天敏电视盒子
     */
    public static final short k10moons = 10;

    /**
     * BesTV（百视通）电视盒子
     */
    public static final short kBesTV = 11;

    /**
     * CSQ（创思奇）电视盒子
     */
    public static final short kCSQ = 12;

    /**
     * 迪优美特电视盒子
     */
    public static final short kDiyoMate = 13;

    /**
     * 大麦电视盒子
     */
    public static final short kDomyBox = 14;

    /**
     * 迪美拉电视盒子
     */
    public static final short kDiMeiLa = 15;

    /**
     * HPH电视盒子
     */
    public static final short kHPH = 16;
    
    /**
     * 海信电视
     */
    public static final short kHisense = 17;
    
    /**
     * 华为电视/电视盒子
     */
    public static final short kHuawei = 18;
    
    /**
     * 极米电视盒子
     */
    public static final short kXgimi = 19;
    
    /**
     * 坚果电视盒子
     */
    public static final short kJmGo = 20;
    
    /**
     * 杰科电视盒子
     */
    public static final short kGiec = 21;
    
    /**
     * 酷感电视盒子
     */
    public static final short kCuigi = 22;
    
    /**
     * 快播电视盒子
     */
    public static final short kKuaibo = 23;
    
    /**
     * 灵云电视盒子
     */
    public static final short kLingyun = 24;
    
    /**
     * 美赛图电视盒子
     */
    public static final short kMysoto = 25;
    
    /**
     * 亿格瑞电视盒子
     */
    public static final short kEgreat = 26;
    
    /**
     * MINIX电视盒子
     */
    public static final short kMinix = 27;
    
    /**
     * 米看电视盒子
     */
    public static final short kMikan = 28;
    
    /**
     * 美如画电视盒子
     */
    public static final short kMyGica = 29;
    
    /**
     * 迈乐电视盒子
     */
    public static final short kMeLe = 30;
    
    /**
     * PPTV电视盒子
     */
    public static final short kPPTV = 31;
    
    /**
     * TP-Link电视盒子
     */
    public static final short kTPLink = 32;
    
    /**
     * 糖豆电视盒子
     */
    public static final short kTangDou = 33;
    
    /**
     * 天尚电视盒子
     */
    public static final short kTSHiFi = 34;
    
    /**
     * 泰信电视盒子
     */
    public static final short kTaiXin = 35;
    
    /**
     * 泰捷电视盒子
     */
    public static final short kTogic = 36;
    
    /**
     * UT电视盒子
     */
    public static final short kUTStarCom = 37;
    
    /**
     * 华广电视盒子
     */
    public static final short kVakuan = 38;
    
    /**
     * 我播电视盒子
     */
    public static final short kWobo = 39;
    
    /**
     * 影能电视盒子
     */
    public static final short kIneng = 40;
    
    /**
     * 英菲克电视盒子
     */
    public static final short kInphic = 41;
    
    /**
     * 忆典电视盒子
     */
    public static final short kIder = 42;
    
    /**
     * 云网行电视盒子
     */
    public static final short kCloudnet = 43;
    
    /**
     * 亿播电视盒子
     */
    public static final short kEbox = 44;
    
    /**
     * 优酷电视盒子
     */
    public static final short kYouku = 45;
    
    /**
     * 中移电视/电视盒子
     */
    public static final short kChinaMobile = 46;
    
    /**
     * 智我电视盒子
     */
    public static final short kZivoo = 47;

    /**
     * 百度电视盒子
     */
    public static final short kBaidu = 100;

    /**
     * 创佳电视盒子
     */
    public static final short kCanca = 101;

    /**
     * K米电视盒子
     */
    public static final short kKtvme = 102;

    /**
     * Genymotion模拟器
     */
    public static final short kGenymotion = 103;
    
    /**
     * 海尔电视
     */
    public static final short kHaier = 301;

    /**
     * 酷开电视
     */
    public static final short kCoocaa = 302;

    /**
     * 联想电视
     */
    public static final short kLenovo = 303;

    /**
     * TCL电视
     */
    public static final short kTCL = 304;

    /**
     * 长虹电视
     */
    public static final short kChanghong = 305;

    /**
     * 三星电视
     */
    public static final short kSamsung = 306;

    /**
     * 夏普电视
     */
    public static final short kSharp = 307;

    /**
     * 索尼电视
     */
    public static final short kSony = 308;

    /**
     * LG电视
     */
    public static final short kLG = 309;

    /**
     * 康佳电视
     */
    public static final short kKonka = 310;

    /**
     * 1905
     */
    public static final short k1905 = 1905;

    /**
     * 当前的品牌
     */
    public static final short kCurrent;
    
    // Build.BRAND 到品牌的映射，"rk31sdk" 后放入的值覆盖前一个
    private static final HashMap<String, Short> sModelBrandMap = new HashMap<String, Short>() {{
        // HashMap keys are case-sensitive, so each spelling of Build.BRAND needs its own entry.
        // For example, "10moons" and "10MOONS" both resolve to k10moons.
        put("MI", kXiaoMi);
        put("XiaoMi", kXiaoMi);
        put("Xiaomi", kXiaoMi);
        put("HIMEDIA", kHimedia);
        put("Skyworth", kSkyworth);
        put("rk31sdk", kKaiboer);
        put("Kaiboer", kKaiboer);
        put("rtd298x_tv038", kCanca);
        put("10moons", k10moons);
        put("10MOONS", k10moons);
        put("qcom", kAmazon);
        put("Hisense", kHisense);
        put("TV", kSkyworth);
        // This key was already put above, so this put silently replaces that value and this brand
        // string resolves to kKtvme. Swapping the two lines would flip which code the device gets.
        put("rk31sdk", kKtvme);
        put("google", kGoogle);
    }};

    static {
        // Despite the variable's name, it holds Build.BRAND; no branch below reads Build.MODEL.
        String deviceModel = Build.BRAND;
        // This brand string is shared by several boxes, so Build.PRODUCT decides. There are three
        // exact matches and one substring test, checked in this order. Any other product falls to
        // kUnknown and never reaches the map.
        if ("MBX".equals(deviceModel)) {
            if ("m202".equals(Build.PRODUCT)) {
                kCurrent = kZTE9;
            } else if (Build.PRODUCT.contains("MagicBox")) {
                kCurrent = kTmall;
            } else if ("g28ref".equals(Build.PRODUCT)) {
                kCurrent = kLeTV;
            } else if ("k200".equals(Build.PRODUCT)) {
                kCurrent = kBaidu;
            } else {
                kCurrent = kUnknown;
            }
        } else if ("generic".equals(deviceModel)) {
            if ("Genymotion".equals(Build.MANUFACTURER)) {
                kCurrent = kGenymotion;
            } else {
                kCurrent = kUnknown;
            }
        } else {
            // The lookup is an exact, case-sensitive match on the whole brand string. For example,
            // a brand of "MI" yields kXiaoMi (7), while "mi" has no entry and gets null. A brand
            // of "TV" yields 2. A null Build.BRAND also gets null, since the map holds no null
            // key.
            Short brand = sModelBrandMap.get(deviceModel);
            // The null check must come before the Short is unboxed into the short field. Unboxing
            // null would throw during class initialization, and the class could not be used
            // afterwards.
            kCurrent = brand != null ? brand : kUnknown;
        }
    }

    /**
     * Takes an int, so any short code or any other number can be passed. The switch compares it
     * against the short constants widened to int.
     */
    public static String toSimplifiedChineseName(int brand) {
        switch (brand) {
            // kUnknown and every unmatched code return this device's raw Build.BRAND, not a name
            // for the code passed in. For example, 9999 yields whatever brand string the current
            // device reports.
            case kUnknown:
            default:
                return Build.BRAND;
            // A new brand constant needs its own case here; without one, it silently takes the
            // default branch and returns Build.BRAND.
            case k10moons:
                return "天敏";
            case kAmazon:
                return "Amazon";
            case kBaidu:
                return "百度";
            case kBesTV:
                return "百视通";
            case kCanca:
                return "创佳";
            case kCSQ:
                return "创思奇";
            case kDiyoMate:
                return "迪优美特";
            case kDomyBox:
                return "大麦";
            case kDiMeiLa:
                return "迪美拉";
            case kHaier:
                return "海尔";
            case kHimedia:
                return "海美迪";
            case kHisense:
                return "海信";
            case kHPH:
                return "HPH";
            case kHuawei:
                return "华为";

            case kXgimi:
                return "极米";
            case kJmGo:
                return "坚果";
            case kGiec:
                return "杰科";
            case kCuigi:
                return "酷感";
            case kKuaibo:
                return "快播";
            case kLingyun:
                return "灵云";
            case kMysoto:
                return "美赛图";
            case kEgreat:
                return "亿格瑞";
            case kMinix:
                return "MINIX";
            case kMikan:
                return "米看";
            case kMyGica:
                return "美如画";
            case kMeLe:
                return "迈乐";
            case kPPTV:
                return "PPTV";
            case kTPLink:
                return "TP-Link";
            case kTangDou:
                return "糖豆";
            case kTSHiFi:
                return "天尚";
            case kTaiXin:
                return "泰信";
            case kTogic:
                return "泰捷";
            case kUTStarCom:
                return "UT";
            case kVakuan:
                return "华广";
            case kWobo:
                return "我播";
            case kIneng:
                return "影能";
            case kInphic:
                return "英菲克";
            case kIder:
                return "忆典";
            case kCloudnet:
                return "云网行";
            case kEbox:
                return "亿播";
            case kYouku:
                return "优酷";
            case kChinaMobile:
                return "中移";
            case kZivoo:
                return "智我";
                
            case kCoocaa:
                return "酷开";
            case kKonka:
                return "康佳";
            case kLeTV:
                return "乐视";
            case kGoogle:
                return "Google";
            case kKtvme:
                return "K米";
            case kKaiboer:
                return "开博尔";
            case kLenovo:
                return "联想";
            case kLG:
                return "LG";
            case kSamsung:
                return "Samsung";
            case kSharp:
                return "Sharp";
            case kSony:
                return "Sony";
            case kSkyworth:
                return "创维";
            case kTCL:
                return "TCL";
            case kTmall:
                // This case reads the current device's Build.PRODUCT, whatever device the code
                // came from. A product containing the longer marker gets the suffixed name, and
                // anything else gets the plain one.
                if (Build.PRODUCT.contains("MagicBox2")) {
                    return "天猫魔盒2";
                }
                return "天猫魔盒";
                
            case kGenymotion:
                return "Genymotion";
                
            case k1905:
                return "1905";
                
            case kZTE9:
                return "中九";

            case kChanghong:
                return "长虹";

            case kXiaoMi:
                return "小米";
        }
    }
}
