/*
 * Checks ADSuyiIniter under Robolectric. init sets the Huawei consent status from the personalised
 * flag of the SDK init config, and setPersonalizedAdEnabled flips the nonPersonalizedAd request
 * option. getSuyiAdapterLoader returns one loader per known type key. The static initialized flag
 * makes init run only once, so each test clears it before it starts.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.data.ADSuyiPlatform;
import cn.zalretro.adsuyi.adapter.hwpps.loader.BannerAdLoader;
import cn.zalretro.adsuyi.adapter.hwpps.loader.InterstitialAdLoader;
import cn.zalretro.adsuyi.adapter.hwpps.loader.NativeAdLoader;
import cn.zalretro.adsuyi.adapter.hwpps.loader.RewardVodAdLoader;
import cn.zalretro.adsuyi.adapter.hwpps.loader.SplashAdLoader;
import cn.zalretro.adsuyi.config.ADSuyiInitConfig;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.Consent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ADSuyiIniterTest {

    private final ADSuyiIniter initer = new ADSuyiIniter();
    private final ADSuyiPlatform platform = new ADSuyiPlatform(ADSuyiIniter.PLATFORM, "app");

    @Before
    public void fresh() {
        // initialized is static and shared by all tests; without this reset, an init from an
        // earlier test would make every later init do nothing.
        ADSuyiIniter.initialized = false;
    }

    /**
     * The order matters: the SDK must hold the config before initer.init reads it, and consent is
     * read only after init has set it.
     */
    private ConsentStatus initWith(ADSuyiInitConfig config) {
        Context context = RuntimeEnvironment.getApplication();
        ADSuyiSdk.getInstance().init(context, config);
        initer.init(platform, null);
        return Consent.getInstance(context).getConsentStatus();
    }

    @Test
    public void initSetsConsentAndPersonalisedSwitchAndGivesALoaderPerTypeKey() {
        assertEquals(ConsentStatus.PERSONALIZED, initWith(new ADSuyiInitConfig(true)));
        assertTrue(initer.inited());
        initer.setPersonalizedAdEnabled(false);
        // The option is inverted: disabling personalised ads sets nonPersonalizedAd to 1, and
        // enabling them sets it to 0.
        assertEquals(1, HwAds.getRequestOptions().getNonPersonalizedAd());
        initer.setPersonalizedAdEnabled(true);
        assertEquals(0, HwAds.getRequestOptions().getNonPersonalizedAd());

        assertTrue(initer.getSuyiAdapterLoader("splashad") instanceof SplashAdLoader);
        assertTrue(initer.getSuyiAdapterLoader("banner") instanceof BannerAdLoader);
        assertTrue(initer.getSuyiAdapterLoader("rewardvod") instanceof RewardVodAdLoader);
        assertTrue(initer.getSuyiAdapterLoader("interstitial") instanceof InterstitialAdLoader);
        assertTrue(initer.getSuyiAdapterLoader("flow") instanceof NativeAdLoader);
    }

    @Test
    public void unknownTypeKeyGivesNoLoader() {
        // Only the listed keys map to loaders; the native loader is reached through "flow", so
        // "native" gives null.
        assertNull(initer.getSuyiAdapterLoader("native"));
    }

    @Test
    public void nullOrFailingPlatformCanBeRetriedAndInitRunsOnce() {
        ADSuyiSdk.getInstance().init(RuntimeEnvironment.getApplication(), new ADSuyiInitConfig(true));
        // A null platform, or a platform with an empty app id, leaves inited false, so a later
        // init with a proper platform still runs.
        initer.init(null, null);
        assertFalse(initer.inited());
        initer.init(new ADSuyiPlatform(ADSuyiIniter.PLATFORM, ""), null);
        assertFalse(initer.inited());

        assertEquals(ConsentStatus.PERSONALIZED, initWith(new ADSuyiInitConfig(true)));
        assertTrue(initer.inited());
        // a second init with a refusal changes nothing: init ran once
        assertEquals(ConsentStatus.PERSONALIZED, initWith(new ADSuyiInitConfig(false)));
    }

    @Test
    public void consentIsUnknownOnlyOnAnExplicitRefusal() {
        // A null config counts as consent; only a config built with false leads to UNKNOWN.
        assertEquals(ConsentStatus.PERSONALIZED, initWith(null));
        // Cleared within the test so the second init really runs instead of keeping the first
        // status.
        ADSuyiIniter.initialized = false;
        assertEquals(ConsentStatus.UNKNOWN, initWith(new ADSuyiInitConfig(false)));
    }
}
