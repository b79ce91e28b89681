/*
 * Checks how the distribution channel is read from the application's meta-data and how brand
 * constants map to display names. The channel tests mutate the package's ApplicationInfo through
 * the shadow package manager between calls, so each assertion sees a new bundle state. The brand
 * test sets Build.PRODUCT, which changes the name one brand gets, and reads the private
 * model-to-brand map through reflection.
 */
package bravoro.sbrc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The app's distribution channel and the TV's brand. */
@RunWith(RobolectricTestRunner.class)
public class ChannelsAndBrandsTest {

    @Test
    public void channelComesFromTheAppsMetaData() {
        Application app = RuntimeEnvironment.getApplication();
        // With no meta-data bundle at all the channel is kNotFullService; an empty bundle gives
        // kUnknown instead.
        assertEquals(TvDistributionChannels.kNotFullService,
                TvDistributionChannels.getCurrentChannel(app));
        Bundle metaData = new Bundle();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals(TvDistributionChannels.kUnknown, TvDistributionChannels.getCurrentChannel(app));
        metaData.putString("UMENG_CHANNEL", "xiaomi");
        assertEquals(TvDistributionChannels.kXiaoMi, TvDistributionChannels.getCurrentChannel(app));
        metaData.putString("UMENG_CHANNEL", "Debug");
        assertEquals(TvDistributionChannels.kDebug, TvDistributionChannels.getCurrentChannel(app));
        // Matching is case-sensitive: the same name in different case falls back to kUnknown.
        metaData.putString("UMENG_CHANNEL", "XiaoMi");
        assertEquals(TvDistributionChannels.kUnknown, TvDistributionChannels.getCurrentChannel(app));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void brandsAndTheirNames() throws Exception {
        assertEquals(Brands.kUnknown, Brands.kCurrent);
        // For the unknown current brand, the name falls back to Build.BRAND.
        assertEquals(Build.BRAND, Brands.toSimplifiedChineseName(Brands.kCurrent));
        assertEquals("小米", Brands.toSimplifiedChineseName(Brands.kXiaoMi));
        // The kTmall name depends on the product, so the product is set before asking for it.
        ShadowBuild.setProduct("MagicBox2_alpha");
        assertEquals("天猫魔盒2", Brands.toSimplifiedChineseName(Brands.kTmall));

        Field field = Brands.class.getDeclaredField("sModelBrandMap");
        field.setAccessible(true);
        // The map is private and static, so it is read with field.get(null) after setAccessible;
        // both spellings of the model name resolve to the same brand.
        Map<String, Short> brands = (Map<String, Short>) field.get(null);
        assertEquals(Brands.k10moons, (short) brands.get("10moons"));
        assertEquals(Brands.k10moons, (short) brands.get("10MOONS"));
        assertEquals(Brands.kKtvme, (short) brands.get("rk31sdk"));
    }
}
