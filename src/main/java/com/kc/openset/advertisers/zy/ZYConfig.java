/*
 * Registers the "zhangyu" advertiser with the ad framework. initialize adds an init config bean
 * that holds this config class, the advertiser id and display name, the minimum SDK version, a
 * class name to check for the SDK's presence and an adapter version. addAdapter adds one load
 * config bean per ad type, mapping each type to its adapter class. init, start and
 * getCurrentVersion delegate to the instance that BaseInit returns for ZYInit, so SDK state lives
 * there.
 */
package com.kc.openset.advertisers.zy;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class ZYConfig extends BaseConfig {
    /**
     * Tag used for this class's debug logs.
     */
    private static final String TAG = "ZYConfig";

    /*引用SDK检查类名*/
    public static final String CHECK_PACKAGE = "com.octopus.ad.Octopus";

    /*适配器别名*/
    public static final String FRONT = "ZY";

    /*最低支持版本*/
    private static final String MINI_SUPPORT_ZY_VERSION = "1.6.0.2";

    /*广告商标识*/
    public static final String ADVERTISERS = "zhangyu";

    /*广告商名称*/
    public static final String ADVERTISERS_NAME = "章鱼";

    @Override
    public void init(String appId, String posId) {
        // Both init and start go to the same BaseInit lookup for ZYInit, so any setup done in init
        // is visible to start.
        BaseInit.getInstance(ZYInit.class).init(appId, posId);
    }

    @Override
    public void start(final String appId, String posId) {
        BaseInit.getInstance(ZYInit.class).start(appId, posId);
    }

    /**
     * Seven load configs are registered, all tagged with ADVERTISERS. Each ad type gets one
     * adapter class, and the interstitial class appears under two types.
     */
    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "章鱼初始化适配器");

        //开屏适配器
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYSplashAdapter.class)
                .build());

        //横幅适配器
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYBannerAdapter.class)
                .build());

        //插屏适配器，竖屏与横屏共用
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYInterstitialAdapter.class)
                .build());
        // The horizontal interstitial type reuses ZYInterstitialAdapter, so both interstitial
        // types load through one class.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYInterstitialAdapter.class)
                .build());

        //激励适配器
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYRewardAdapter.class)
                .build());


        //自渲染适配器
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYNativeAdapter.class)
                .build());

        //自渲染-原生视图适配器
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(ZYNativeViewAdapter.class)
                .build());
    }

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "章鱼调用了配置");
        // The check package list holds a single class name, and the minimum version string is
        // checked against the integrated SDK.
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(ZYConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_ZY_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setAdapterVersion("2.6.1.23.3")
                .build());
    }

    @Override
    public String getCurrentVersion() {
        // This reports the version from ZYInit, not the adapter version set in initialize.
        return BaseInit.getInstance(ZYInit.class).getCurrentVersion();
    }
}
