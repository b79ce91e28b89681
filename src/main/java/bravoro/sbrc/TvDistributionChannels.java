/*
 * Reads the channel name stored in the app's manifest meta-data and maps it to one of the byte
 * codes declared here. kNotFullService comes back when the package info or its meta-data bundle
 * cannot be read. kUnknown comes back when the name is absent or not in the table.
 */
package bravoro.sbrc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * 表征电视厂商的渠道号
 * 依据 UMeng 的渠道号替换来替换
 */
@SDKExported
public class TvDistributionChannels {
    /**
     * 无法读取渠道信息
     */
    public static final byte kNotFullService = 0;
    /**
     * 渠道号无法识别
     */
    public static final byte kUnknown = 1;
    /**
     * Codes are returned as they are, so they need not be contiguous; no constant uses 14 to 19.
     */
    public static final byte kIJia = 2;
    public static final byte kShafa = 3;
    public static final byte kLeTV = 4;
    public static final byte kTvHuan = 5;
    public static final byte kHerFans = 6;
    public static final byte k7po = 7;
    public static final byte kZNDS = 8;
    public static final byte kXiaoMi = 9;
    public static final byte kKonka = 10;
    public static final byte kDianShiJia = 11;
    public static final byte kGooglePlay = 12;
    public static final byte kFoxconn = 13;
    public static final byte kAOSP = 20;
    public static final byte kSkyworth = 21;
    public static final byte kAmlogic = 22;
    public static final byte kZTE9 = 29;
    public static final byte k51VApp = 51;

    /**
     * Mapped from the names hihexqq, hihexvip and bravoro in getCurrentChannel; the first two do
     * not match the constant names.
     */
    public static final byte kBravoroQQ = 100;
    public static final byte kBravoroVIP = 101;
    public static final byte kBravoro = 102;

    /**
     * Negative codes mark the debug, trace and test channel names. As signed bytes, -56 to -54
     * cannot clash with the positive codes.
     */
    public static final byte kDebug = -56;
    public static final byte kTrace = -55;
    public static final byte kTest = -54;

    public static byte getCurrentChannel(Context context) {
        PackageManager pkgMgr = context.getPackageManager();

        ApplicationInfo info;
        try {
            // GET_META_DATA is required; without it metaData stays null and every call would
            // report kNotFullService.
            info = pkgMgr.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return TvDistributionChannels.kNotFullService;
        }
        Bundle bundle = info.metaData;
        if (bundle == null) {
            return TvDistributionChannels.kNotFullService;
        }
        // Rebuilt on every call. Its 24 keys stay within the resize threshold of 32 × 0.75 = 24,
        // so no rehash occurs.
        final Map<String, Byte> channelMap = new HashMap<String, Byte>(32);

        // Lookup is exact and case-sensitive. For example, "letv" would give kUnknown because only
        // "Letv" is listed.
        channelMap.put("7po", TvDistributionChannels.k7po);

        channelMap.put("iJia", TvDistributionChannels.kIJia);

        channelMap.put("shafa", TvDistributionChannels.kShafa);

        channelMap.put("xiaomi", TvDistributionChannels.kXiaoMi);

        channelMap.put("huanTv", TvDistributionChannels.kTvHuan);

        // vtion maps to k51VApp, which does not share its name.
        channelMap.put("vtion", TvDistributionChannels.k51VApp);

        channelMap.put("ZNDS", TvDistributionChannels.kZNDS);

        channelMap.put("Letv", TvDistributionChannels.kLeTV);

        channelMap.put("konka", TvDistributionChannels.kKonka);

        // 和番尔
        channelMap.put("hefaner", TvDistributionChannels.kHerFans);

        // FOXCONN
        channelMap.put("foxconn", TvDistributionChannels.kFoxconn);

        // GooglePlay
        channelMap.put("googleplay", TvDistributionChannels.kGooglePlay);

        // AOSP(Android Open Source Project)
        channelMap.put("aosp", TvDistributionChannels.kAOSP);

        // 创维 Skyworth
        channelMap.put("skyworth", TvDistributionChannels.kSkyworth);

        channelMap.put("zhongjiu", TvDistributionChannels.kZTE9);
        channelMap.put("dianshijia", TvDistributionChannels.kDianShiJia);

        // Amlogic 美国晶晨
        channelMap.put("amlogic", TvDistributionChannels.kAmlogic);

        channelMap.put("hihexqq", TvDistributionChannels.kBravoroQQ);
        channelMap.put("hihexvip", TvDistributionChannels.kBravoroVIP);
        channelMap.put("bravoro", TvDistributionChannels.kBravoro);

        // debug
        channelMap.put("debug", TvDistributionChannels.kDebug);
        // Both spellings are listed because the lookup is case-sensitive.
        channelMap.put("Debug", TvDistributionChannels.kDebug);
        channelMap.put("trace", TvDistributionChannels.kTrace);

        // test
        channelMap.put("test", TvDistributionChannels.kTest);

        // getString returns null when the key is missing or holds a non-string. HashMap accepts a
        // null key lookup and returns null, so that case also ends as kUnknown.
        Byte result = channelMap.get(bundle.getString("UMENG_CHANNEL"));
        if (result == null) {
            return kUnknown;
        } else {
            return result;
        }
    }
}
