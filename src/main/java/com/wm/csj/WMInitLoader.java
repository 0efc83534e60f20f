/*
 * Initializes the WM ad network for the mediation layer. initializeADN runs on a thread pool,
 * reads an optional wm_wx_app_id from the local extras, copies the app id and app key from the
 * mediation config into static fields, and hands them to initWMSDK. initWMSDK rejects empty
 * credentials and then delegates to WMSDKInitManager. callInitSuccess is reached only from the
 * success callback; failures are only logged.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.common.utils.ThreadUtils;
import com.wm.csj.utils.AdapterLogUtils;

import java.util.Map;

/**
 * 网盟聚合初始化
 */
public class WMInitLoader extends MediationCustomInitLoader {
    public static final String TAG = WMInitLoader.class.getSimpleName();
    /**
     * Stays null unless a local extra supplies it, and is passed to the init manager as the
     * channel id argument.
     */
    public static String wxAppId;
    public static String appToken;
    public static String appKey;

    /**
     * If either credential is null or empty, this returns after an error log without calling
     * callInitSuccess; exceptions from the init manager are also caught and only logged.
     */
    public void initWMSDK(Context context, String appToken, String appKey, String appChannelId) {
        try {
            if (TextUtils.isEmpty(appToken) || TextUtils.isEmpty(appKey)) {
                AdapterLogUtils.e(TAG, "init wm adn failed,token or key must not be empty!");
                return;
            }
            WMSDKInitManager.getInstance().initWMSDK(context, appToken, appKey, appChannelId, new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String errorMsg) {
                    AdapterLogUtils.i(TAG, "init wm adn onFail:" + errorMsg);
                }

                @Override
                public void onSuccess() {
                    AdapterLogUtils.i(TAG, "init wm adn completed（initWMSDK）");
                    callInitSuccess();
                }
            });
        } catch (Throwable throwable) {
            AdapterLogUtils.e(TAG, "init wm adn failed:" + throwable);
        }
    }

    @Override
    public void initializeADN(final Context context, MediationCustomInitConfig mediationConfig, final Map<String, Object> localExtra) {
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // A non-String value under wm_wx_app_id throws ClassCastException; the
                        // inner catch logs it, so initialization still goes ahead with the
                        // previous wxAppId.
                        if (localExtra != null && !localExtra.isEmpty()) {
                            for (String key : localExtra.keySet()) {
                                AdapterLogUtils.d(TAG, "媒体初始化GroMore SDK本地扩展参数：key:" + key + "\t value:" + localExtra.get(key));
                            }
                            Object object = localExtra.get("wm_wx_app_id");
                            if (object != null) {
                                wxAppId = (String) object;
                            }
                        }
                    } catch (Throwable e) {
                        AdapterLogUtils.w(TAG, "localExtra:" + e.getMessage());
                    }
                    // The mediation app id is used as the WM app token. The statics are shared, so
                    // each call overwrites earlier values.
                    appToken = mediationConfig.getAppId();
                    appKey = mediationConfig.getAppKey();
                    initWMSDK(context, appToken, appKey, wxAppId);
                } catch (Throwable throwable) {
                    AdapterLogUtils.e(TAG, "init wm adn error:" + throwable.getMessage());
                }
            }
        });
    }

    /**
     * A fixed string, not read from the SDK at runtime.
     */
    @Override
    public String getNetworkSdkVersion() {
        return "6.6.5";
    }
}
