/*
 * Registers this ad network with the host framework and routes its lifecycle calls to
 * BZInItAdapter. initialize adds one init config bean with the network key, display name, minimum
 * SDK version, class names to check and adapter version. addAdapter adds one load config bean per
 * ad format, each naming the adapter class that serves it. init, start and getCurrentVersion each
 * forward to the instance that BaseInit.getInstance returns for BZInItAdapter, so SDK setup state
 * lives there rather than in this class.
 */
package com.kc.openset.advertisers.bz;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class BZConfig extends BaseConfig {
    /**
     * Display name, passed only as the advertisers name in the init config bean.
     */
    public static final String ADVERTISERS_NAME = "倍孜";
    public static final String FRONT = "BZ";
    /**
     * Log tag for the debug lines written by addAdapter and initialize.
     */
    private static final String TAG = "BZConfig";

    //支持的最低SDK版本
    private static final String MINI_SUPPORT_BZ_VERSION = "4.90.1.22";
    /**
     * Fully qualified class names handed to the init bean as its check package list; add entries
     * here if more SDK classes must be listed.
     */
    private static final String[] CHECK_PACKAGE_ARR = new String[]{"com.beizi.fusion.BeiZis"};

    //广告商名称缩写
    public static final String ADVERTISERS = "adscope";

    /**
     * Delegates to BZInItAdapter.init.
     */
    @Override
    public void init(String appId, String appKey) {
        BaseInit.getInstance(BZInItAdapter.class).init(appId, appKey);
    }

    /**
     * Adds seven load config beans that cover six adapter classes. Both interstitial types map to
     * BZInterstitialAdapter, while native and native view use separate adapters. A format with no
     * bean here gets no adapter class from this network.
     */
    @Override
    public void addAdapter() {

        LogUtilsBridge.writeD(TAG, "倍孜初始化适配器");

        //开屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZSplashAdapter.class)
                .build());


        //插屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZInterstitialAdapter.class)
                .build());

        //横版插屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_INTERSTITIAL_HORIZONTAL)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZInterstitialAdapter.class)
                .build());

        //原生
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZNativeAdapter.class)
                .build());

        //信息流
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZNativeViewAdapter.class)
                .build());

        //banner
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZBannerAdapter.class)
                .build());

        //激励视频
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BZRewardAdapter.class)
                .build());
    }

    /**
     * Supplies this class as the config class and gives the adapter version as a literal, which
     * must be edited here when the adapter changes.
     */
    @Override
    public void initialize() {

        LogUtilsBridge.writeD(TAG, "倍孜调用了配置");


        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(BZConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_BZ_VERSION)
                .setCheckPackageList(CHECK_PACKAGE_ARR)
                .setAdapterVersion("5.2.3.2.1")
                .build());

    }

    /**
     * Reads the version from BZInItAdapter, which asks AdSdkManager for it.
     */
    @Override
    public String getCurrentVersion() {
        return BaseInit.getInstance(BZInItAdapter.class).getCurrentVersion();
    }

    /**
     * Forwards appId and appKey to BZInItAdapter.start, which does the SDK start.
     */
    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(BZInItAdapter.class).start(appId, appKey);
    }
}
