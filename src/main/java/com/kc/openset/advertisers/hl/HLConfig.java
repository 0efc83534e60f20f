/*
 * Registers the HL advertiser with the shared adapter configuration. initialize records one init
 * bean holding the advertiser identifiers, the minimum SDK version, the adapter version and an SDK
 * class name to check. addAdapter records seven load beans, each tying one ad format to the
 * adapter class that serves it. init, start and getCurrentVersion all delegate to the
 * HLInItAdapter instance from BaseInit.getInstance, which holds the actual SDK setup.
 */
package com.kc.openset.advertisers.hl;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class HLConfig extends BaseConfig {

    /**
     * Every bean in this class and every HL adapter uses this key, so it must stay identical
     * everywhere.
     */
    public static final String ADVERTISERS = "hailiang";
    //广告商名称
    public static final String ADVERTISERS_NAME = "海量";
    public static final String FRONT = "HL";

    private static final String TAG = "HLConfig";

    /**
     * 最小支持的版本
     */
    private static final String MINI_SUPPORT_HL_VERSION = "3.465.10.431";
    public HLConfig(){

    }
    @Override
    public String getCurrentVersion(){
        // The version comes from AiClkAdManager.getSdkVersion through HLInItAdapter.
        return BaseInit.getInstance(HLInItAdapter.class).getCurrentVersion();
    }

    @Override
    public void init(final String appId, final String appKey){
        // Only forwards the call; HLInItAdapter.init does not use appId or appKey.
        BaseInit.getInstance(HLInItAdapter.class).init(appId,appKey);
    }

    @Override
    public void start(final String appId, final String appKey){
        // The real SDK initialisation happens here, asynchronously, inside HLInItAdapter.start.
        BaseInit.getInstance(HLInItAdapter.class).start(appId,appKey);
    }

    @Override
    public void initialize(){
        //添加初始化方式
        LogUtilsBridge.writeD(TAG,"海量调用了配置");
        // The bean carries the fully qualified name of the SDK entry class together with the
        // minimum version, so the shared configuration holds both with the advertiser's
        // identifiers.
        OriginalInitConfigBeanBridge initConfigBean = new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(HLConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_HL_VERSION)
                .setAdapterVersion(BuildConfig.ADVERTISERS_ADAPTER_VERSION)
                .setCheckPackageList("com.hailiang.advlib.api.AiClkAdManager")
                .build();
        // Adds to a shared list, so each call of initialize appends another bean.
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(initConfigBean);
    }

    @Override
    public void addAdapter(){
        // Each bean below pairs one AdapterType with the class built for it, always under the same
        // ADVERTISERS key.
        LogUtilsBridge.writeD(TAG,"海量初始化适配器");
        //开屏
        OriginalLoadConfigBeanBridge splashBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLSplashAdapter.class)
                .build();
        // Splash requests map to HLSplashAdapter.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(splashBean);

        //插屏-竖屏
        OriginalLoadConfigBeanBridge interstitialBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLInterstitialAdapter.class)
                .build();
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(interstitialBean);

        //插屏-横屏
        OriginalLoadConfigBeanBridge interstitialHorizontalBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLInterstitialAdapter.class)
                .build();
        // The horizontal interstitial reuses HLInterstitialAdapter; only the adapter type differs
        // from the vertical bean.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(interstitialHorizontalBean);

        //激励视频
        OriginalLoadConfigBeanBridge rewardBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLRewardAdapter.class)
                .build();
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(rewardBean);

        //信息流原生-特指返回数据进行渲染的
        OriginalLoadConfigBeanBridge nativeBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLNativeAdapter.class)
                .build();
        // Native ads that are rendered from returned data map to HLNativeAdapter.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(nativeBean);

        //信息流原生-特指返回直接返回view对象
        OriginalLoadConfigBeanBridge nativeViewBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLNativeViewAdapter.class)
                .build();
        // Native ads that come back as a ready view use the separate HLNativeViewAdapter.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(nativeViewBean);

        //横幅
        OriginalLoadConfigBeanBridge bannerBean = new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(HLBannerAdapter.class)
                .build();
        // Banner requests map to HLBannerAdapter.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(bannerBean);

    }
}
