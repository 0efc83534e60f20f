/*
 * Registers the JD advertiser with the shared advertiser bridge and routes its SDK lifecycle to
 * JDInitAdapter. initialize adds an init bean with the advertiser key, display name, minimum SDK
 * version, the class checked for SDK presence and the adapter version. addAdapter registers a
 * single native-view adapter under the same key. init, start and getCurrentVersion each forward to
 * the JDInitAdapter instance that BaseInit.getInstance returns.
 */
package com.kc.openset.advertisers.jd;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.ad.config.AdapterType;
import com.kc.openset.advertisers.bash.AdvertisersConfigBridge;
import com.kc.openset.advertisers.bash.BaseConfig;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.advertisers.bash.OriginalInitConfigBeanBridge;
import com.kc.openset.advertisers.bash.OriginalLoadConfigBeanBridge;

public class JDConfig extends BaseConfig {

    private static final String TAG = "JDConfig";

    /**
     * 广告商标识
     */
    public static final String ADVERTISERS = "jingdong";

    /**
     * Display name sent with the init bean alongside the ADVERTISERS key.
     */
    public static final String ADVERTISERS_NAME = "京东";

    private static final String MINI_SUPPORT_JD_VERSION = "2.6.20";

    private static final String CHECK_PACKAGE = "com.jd.ad.sdk.JADYunSdk";

    @Override
    public void initialize() {
        LogUtilsBridge.writeD(TAG, "京东广告调用了配置");
        AdvertisersConfigBridge.addOriginalInitConfigBeanList(new OriginalInitConfigBeanBridge.Builder()
                .setSdkConfigClass(JDConfig.class)
                .setAdvertisers(ADVERTISERS)
                .setAdvertisersName(ADVERTISERS_NAME)
                .setMiniSupportVersion(MINI_SUPPORT_JD_VERSION)
                .setCheckPackageList(CHECK_PACKAGE)
                .setLogName(ADVERTISERS)
                .setAdapterVersion(MINI_SUPPORT_JD_VERSION + ".1")
                .build());
    }

    @Override
    public void addAdapter() {
        LogUtilsBridge.writeD(TAG, "京东广告初始化适配器");
        // JD registers only the native-view ad type, so no other ad type has a JD adapter.
        AdvertisersConfigBridge.addOriginalLoadConfigBeanList(new OriginalLoadConfigBeanBridge.Builder()
                .setAdapterType(AdapterType.ADAPTER_TYPE_NATIVE_VIEW)
                .setAdvertisers(ADVERTISERS)
                .setSdkAdapterClass(JDNativeViewAdapter.class)
                .build());
    }

    @Override
    public void init(String appId, String appKey) {
        BaseInit.getInstance(JDInitAdapter.class).init(appId, appKey);
    }

    @Override
    public void start(String appId, String appKey) {
        BaseInit.getInstance(JDInitAdapter.class).start(appId, appKey);
    }

    @Override
    public String getCurrentVersion() {
        return BaseInit.getInstance(JDInitAdapter.class).getCurrentVersion();
    }
}
