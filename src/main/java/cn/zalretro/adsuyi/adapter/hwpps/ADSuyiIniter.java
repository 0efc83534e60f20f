/*
 * Registers the HMS Ads adapter with the host ADSuyi SDK: the host asks it which SDK versions it
 * supports and which loader serves an ad type, and calls init with the platform settings. init
 * starts HwAds with the host's context and sets the consent status from the host's
 * privacy-agreement flag. It then sets a static flag, which inited reports and which turns later
 * init calls into no-ops. setPersonalizedAdEnabled rewrites the global HwAds request options.
 */
package cn.zalretro.adsuyi.adapter.hwpps;

import cn.zalretro.adsuyi.ADSuyiSdk;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniter;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterIniterExtParams;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterLoader;
import cn.zalretro.adsuyi.ad.adapter.ADSuyiAdapterSetting;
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

import java.util.Arrays;
import java.util.List;

/**
 * 华为广告初始化器
 */
public class ADSuyiIniter implements ADSuyiAdapterIniter, ADSuyiAdapterSetting {

    /**
     * 支持的 ADSuyi SDK 版本
     */
    public static final String[] sdkVersions = new String[]{"3.6.8.10281"};

    public static final String PLATFORM = "hwpps";

    /**
     * Static, so every instance in the process shares it; it is set only at the end of a
     * successful init and never reset here.
     */
    public static boolean initialized = false;

    /**
     * 返回支持的 ADSuyi SDK 版本
     */
    @Override
    public List<String> getSupportADSuyiSdkVersions() {
        // Arrays.asList wraps the array, so the returned list is fixed-size and writes through to
        // sdkVersions.
        return Arrays.asList(sdkVersions);
    }

    /**
     * 返回适配器版本号
     */
    @Override
    public String getAdapterVersion() {
        return "13.4.68.300.12291";
    }

    /**
     * 每种广告样式加载逻辑处理器
     * @param suyiAdType    需要加载的广告类型
     */
    @Override
    public ADSuyiAdapterLoader getSuyiAdapterLoader(String suyiAdType){
        // Each call returns a new loader for the host's ad-type string; any other string, or null,
        // yields null, so the caller must handle an unsupported type. The equals calls are on the
        // literals, so a null type does not throw.
        if ("splashad".equals(suyiAdType)){
            return new SplashAdLoader();
        }else if ("banner".equals(suyiAdType)) {
            return new BannerAdLoader();
        }else if ("rewardvod".equals(suyiAdType)){
            return new RewardVodAdLoader();
        }else if ("interstitial".equals(suyiAdType)){
            return new InterstitialAdLoader();
        }else if ("flow".equals(suyiAdType)){
            return new NativeAdLoader();
        }
        return null;
    }

    @Override
    public void init(final ADSuyiPlatform platform, final ADSuyiAdapterIniterExtParams adapterIniterExtParams) {
        // Repeat calls and a null platform do nothing; a platform that fails check() also leaves
        // initialized false, so a later call can try again.
        if (initialized || platform == null) return;
        if (!platform.check()){
            return;
        }
        HwAds.init(ADSuyiSdk.getInstance().getContext());
        ADSuyiInitConfig initConfig = ADSuyiSdk.getInstance().getConfig();
        // A missing config counts as agreement: only a config that exists and reports no privacy
        // agreement sets UNKNOWN, and both a null config and an agreed one set PERSONALIZED.
        if (initConfig != null && !initConfig.isAgreePrivacyStrategy()){
            Consent.getInstance(ADSuyiSdk.getInstance().getContext()).setConsentStatus(ConsentStatus.UNKNOWN);
        }else {
            Consent.getInstance(ADSuyiSdk.getInstance().getContext()).setConsentStatus(ConsentStatus.PERSONALIZED);
        }
        // Set only after HwAds.init and the consent call have returned, so if either throws the
        // flag stays false.
        initialized = true;
    }

    @Override
    public boolean inited() {
        return initialized;
    }

    @Override
    public void setPersonalizedAdEnabled(boolean enabled) {
        // The flag is inverted into the option's int form: true gives 0 and false gives 1, and the
        // same value goes to all three non-personalized settings.
        int nonPersonalizedAd = enabled ? 0 : 1;
        // Rebuilt from the current options through toBuilder, so other request options already set
        // are kept.
        HwAds.setRequestOptions(
                HwAds.getRequestOptions().toBuilder()
                        .setNonPersonalizedAd(nonPersonalizedAd)
                        .setHwNonPersonalizedAd(nonPersonalizedAd)
                        .setThirdNonPersonalizedAd(nonPersonalizedAd).build());
    }

}
