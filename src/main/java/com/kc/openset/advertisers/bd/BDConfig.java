/*
 * Registers the Baidu ad source with the shared advertiser configuration and forwards its startup
 * calls to one BDInitAdapter instance. initialize records an init bean with the names, the minimum
 * SDK version, the class to check for and the adapter version. addAdapter records a load bean that
 * maps the reward format to BDRewardAdapter. init, start and getCurrentVersion all go through
 * BaseInit.getInstance(BDInitAdapter.class), so they share that instance.
 */
package com.kc.openset.advertisers.bd;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class BDConfig extends BaseConfig {

    private static final String TAG = "BDConfig";

    /**
     * 广告商标识
     */
    public static final String ADVERTISERS = "baidu";

    public static final String ADVERTISERS_NAME = "百度";

    /**
     * Lowest Baidu SDK version given in the init bean, kept as text.
     */
    private static final String MINI_SUPPORT_BD_VERSION = "9.432";

    /**
     * Fully qualified Baidu SDK class handed over as the package check entry.
     */
    private static final String CHECK_PACKAGE = "com.baidu.mobads.sdk.api.RewardVideoAd";

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "百度广告调用了配置");
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(BDConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_BD_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setLogName(ADVERTISERS)
                .setAdapterVersion(BuildConfig.ADVERTISERS_ADAPTER_VERSION)
                .build());
    }

    /**
     * Only the reward format is registered here, so this config supplies no Baidu adapter for
     * other formats.
     */
    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "百度广告初始化适配器");
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(BDRewardAdapter.class)
                .build());
    }

    /**
     * BDInitAdapter stores appId as its app key, then reports init start and init success straight
     * away.
     */
    @Override
    public void init(String appId, String appKey) {
        BaseInit.getInstance(BDInitAdapter.class).init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(BDInitAdapter.class).start(appId, appKey);
    }

    @Override
    public String getCurrentVersion() {
        return BaseInit.getInstance(BDInitAdapter.class).getCurrentVersion();
    }
}
