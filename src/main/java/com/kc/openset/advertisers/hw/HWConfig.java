/*
 * Registers the HwAds advertiser with the shared configuration and forwards SDK lifecycle calls to
 * it. initialize adds an init entry with the advertiser key, display name, minimum SDK version,
 * class to check and adapter version. addAdapter adds a load entry tying the splash ad type to
 * HWSplashAdapter. init, start and getCurrentVersion delegate to the object BaseInit.getInstance
 * returns for HWInitAdapter, where the SDK work is done.
 */
package com.kc.openset.advertisers.hw;

import android.app.Activity;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class HWConfig extends BaseConfig{

    private static final String TAG = "HWConfig";

    /**
     * 前缀
     */
    public static final String FRONT = "HW";

    /**
     * 广告商标识
     */
    public static final String ADVERTISERS = "huawei_sdk";

    /**
     * 广告商名称
     */
    public static final String ADVERTISERS_NAME = "华为";

    /**
     * 华为广告最小支持的SDK版本
     */
    private static final String MINI_SUPPORT_HW_VERSION = "13.4.84.300";

    /**
     * 需要包名检查的类名
     */
    private static final String CHECK_PACKAGE = "com.huawei.hms.ads.HwAds";

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG,"华为广告调用了配置");
        // ADVERTISERS serves as both advertiser key and log name here, and is the key in
        // addAdapter too, so the init entry and the splash entry refer to one advertiser.
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(HWConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_HW_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setLogName(ADVERTISERS)
                .setAdapterVersion(BuildConfig.ADVERTISERS_ADAPTER_VERSION)
                .build());
    }

    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "华为广告初始化适配器");
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_SPLASH)
                .setAdvertisers(ADVERTISERS)  //广告商标识
                .setSdkAdapterClass(HWSplashAdapter.class) //适配器类
                .build());
    }

    @Override
    public void init(String appId, String appKey) {
        // Nothing is checked before delegating; appId and appKey pass on unchanged, and
        // HWInitAdapter.init does not read them.
        BaseInit.getInstance(HWInitAdapter.class).init(appId,appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(HWInitAdapter.class).start(appId,appKey);
    }

    @Override
    public void startTestTool(Activity activity) {

    }

    @Override
    public String getCurrentVersion() {
        // Reports the SDK's own version from HwAds.getSDKVersion, not the adapter version
        // registered in initialize.
        return BaseInit.getInstance(HWInitAdapter.class).getCurrentVersion();
    }
}
