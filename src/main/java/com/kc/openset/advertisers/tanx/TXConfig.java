/*
 * Registers the Tanx advertiser with the shared bridge and routes its SDK lifecycle to
 * TXInitAdapter. initialize adds an init bean with the key, display name, minimum SDK version, the
 * class checked for SDK presence and the adapter version. addAdapter registers three ad types
 * under the same key: splash, reward video and banner. init, start and getCurrentVersion each
 * forward to the TXInitAdapter instance that BaseInit.getInstance returns.
 */
package com.kc.openset.advertisers.tanx;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class TXConfig extends BaseConfig {

    /**
     * Log tag for the debug lines written when configuration and adapter registration run.
     */
    private static final String TAG = "TXConfig";

    /**
     * 广告商标识, the value every Tanx adapter's getAdvertisers returns
     */
    public static final String ADVERTISERS = "tanx";

    /**
     * 广告商名称
     */
    public static final String ADVERTISERS_NAME = "阿里妈妈";

    /**
     * 阿里妈妈广告最小支持的SDK版本
     */
    private static final String MINI_SUPPORT_TX_VERSION = "1.0.0";

    /**
     * 需要包名检查的类名
     */
    private static final String CHECK_PACKAGE = "com.alimm.tanx.ui.TanxSdk";

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "阿里妈妈广告调用了配置");
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(TXConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_TX_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setLogName(ADVERTISERS)
                .setAdapterVersion(MINI_SUPPORT_TX_VERSION + ".1")
                .build());
    }

    /**
     * Each ad type gets its own load bean, all keyed by ADVERTISERS, so an ad type left out of
     * this method has no Tanx adapter to load.
     */
    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "阿里妈妈广告初始化适配器");
        //开屏
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(TXSplashAdapter.class)
                .build());
        //激励视频
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_REWARD)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(TxRewardAdapter.class)
                .build());
        //横幅
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_BANNER)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(TxBannerAdapter.class)
                .build());
    }

    @Override
    public void init(String appId, String appKey) {
        // Start goes through the same instance, so the start state is reported for the same
        // advertiser key.
        BaseInit.getInstance(TXInitAdapter.class).init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(TXInitAdapter.class).start(appId, appKey);
    }

    @Override
    public String getCurrentVersion() {
        return BaseInit.getInstance(TXInitAdapter.class).getCurrentVersion();
    }
}
