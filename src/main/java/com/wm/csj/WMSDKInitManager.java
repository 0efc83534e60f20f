/*
 * Holds a lazily created process-wide instance whose one method configures and initialises the WM
 * ad SDK and relays the result to the given callback. The instance keeps no fields, so each call
 * checks the inputs, builds a new WMAdSdk and calls init again. Every outcome is reported through
 * initCallback when that callback is non-null: empty input, an SDK failure, success or a thrown
 * Throwable. A null initCallback is allowed on every path.
 */
package com.wm.csj;

import android.content.Context;
import android.text.TextUtils;

import com.talnobex.appsdkdex.WMAdSdk;
import com.talnobex.appsdkdex.WMCustomPrivateController;
import com.talnobex.common.utils.WMLocation;
import com.wm.csj.utils.AdapterLogUtils;

public class WMSDKInitManager {
    private static final String TAG = "WMSDKInitManager";
    /**
     * volatile makes the instance built inside the lock fully visible to threads that read it in
     * the unsynchronised first check.
     */
    private static volatile WMSDKInitManager wmsdkInitManager;

    private WMSDKInitManager() {
    }

    public static WMSDKInitManager getInstance() {
        // Double-checked locking takes the lock only while the instance is still null. The second
        // check inside the lock keeps two racing threads from each creating one.
        if (wmsdkInitManager == null) {
            synchronized (WMSDKInitManager.class) {
                if (wmsdkInitManager == null) {
                    wmsdkInitManager = new WMSDKInitManager();
                }
            }
        }
        return wmsdkInitManager;
    }

    public void initWMSDK(Context context, String token, String appKey, String wxAppID, WMAdSdk.IInitCallback initCallback) {
        try {
            // An empty token or key is reported to initCallback as a failure.
            if (TextUtils.isEmpty(token)) {
                AdapterLogUtils.e(TAG, "init wm adn failed,token must not be empty!");
                if (initCallback != null) {
                    initCallback.onFail("init wm adn failed,token must not be empty!");
                }
                return;
            }
            if (TextUtils.isEmpty(appKey)) {
                AdapterLogUtils.e(TAG, "init wm adn failed, key must not be empty!");
                if (initCallback != null) {
                    initCallback.onFail("init wm adn failed, key must not be empty!");
                }
                return;
            }
            // The token and key are required, while the wx app id is set only when it is
            // non-empty.
            WMAdSdk.Builder builder = new WMAdSdk.Builder()
                    .setToken(token)
                    .setkey(appKey);
            if (!TextUtils.isEmpty(wxAppID)) {
                builder.setWXAppId(wxAppID);
            }
            // Crash interception and personalisation are switched on for every SDK built here.
            builder.enableCrashIntercept(true);
            builder.enablePersonalized(true);
            // Each override returns the base class result, so the privacy answers are the
            // WMCustomPrivateController defaults. Changing one method here changes only that
            // answer.
            builder.setPrivateController(new WMCustomPrivateController() {

                @Override
                public String getDevImei() {
                    return super.getDevImei();
                }

                @Override
                public String getDevMacAddress() {
                    return super.getDevMacAddress();
                }

                @Override
                public String getDevOaid() {
                    return super.getDevOaid();
                }

                @Override
                public WMLocation getLocation() {
                    return super.getLocation();
                }

                @Override
                public boolean isCanUseAppList() {
                    return super.isCanUseAppList();
                }

                @Override
                public boolean isCanUseLocation() {
                    return super.isCanUseLocation();
                }

                @Override
                public boolean isCanUseNetworkState() {
                    return super.isCanUseNetworkState();
                }

                @Override
                public boolean isCanUseOaid() {
                    return super.isCanUseOaid();
                }

                @Override
                public boolean isCanUsePermissionRecordAudio() {
                    return super.isCanUsePermissionRecordAudio();
                }

                @Override
                public boolean isCanUsePhoneState() {
                    return super.isCanUsePhoneState();
                }

                @Override
                public boolean isCanUseWifiState() {
                    return super.isCanUseWifiState();
                }

                @Override
                public boolean isCanUseWriteExternal() {
                    return super.isCanUseWriteExternal();
                }
            });
            WMAdSdk wmAdSdk = builder.build(context);
            // The SDK's own result is wrapped. A failure reaches the caller with its text prefixed
            // by "init wm adn onFail:", and success is passed through unchanged.
            wmAdSdk.init(new WMAdSdk.IInitCallback() {
                @Override
                public void onFail(String error) {
                    AdapterLogUtils.e(TAG, "init wm adn onFail:" + error);
                    if (initCallback != null) {
                        initCallback.onFail("init wm adn onFail:" + error);
                    }
                }

                @Override
                public void onSuccess() {
                    AdapterLogUtils.i(TAG, "init wm adn completed！");
                    if (initCallback != null) {
                        initCallback.onSuccess();
                    }
                }
            });
        } catch (Throwable e) {
            // Any Throwable from building or initialising is reported as a failure carrying its
            // toString, so the method does not throw to its caller.
            AdapterLogUtils.e(TAG, "init wm adn failed:" + e);
            if (initCallback != null) {
                initCallback.onFail("init wm adn failed:" + e);
            }
        }
    }
}
