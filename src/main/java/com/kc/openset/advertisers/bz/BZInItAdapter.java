/*
 * Handles SDK setup and bid network codes for this network. init reports start and success at
 * once, then passes the personalized-ad setting to AdSdkManager. start does the SDK start with the
 * app id, a BZController and the OAID, and reports startSuccess or startFail from the callback.
 * getADNInfo maps network keys to the code strings that both bid adapters put in their reports.
 */
package com.kc.openset.advertisers.bz;

import android.text.TextUtils;

import com.kc.openset.ad.base.bridge.utils.GlobalConfigBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseInit;
import com.kc.openset.util.ContextUtils;

import n0.AdSdkManager;
import n0.InitCallback;

public class BZInItAdapter extends BaseInit {
    private static final String TAG = "BZInItAdapter";

    /**
     * Maps a network key to its code string, and any key not listed returns "9999". The key must
     * not be null, because a switch on a null String throws NullPointerException; both bid
     * adapters pass it the advertisers value from the bid data.
     */
    public static String getADNInfo(String advertisers) {

        switch (advertisers) {
            case "adscope":
                return "6666";

            case "hailiang":
                return "1030";

            case "baidu":
                //百度的请写入1018
                return "1018";

            case "gromore":
                return "1022";

            case "kuaishou":
                //快手的请写入1019
                return "1019";

            case "guangdiantong":
                //广点通的请写入1012
                return "1012";

            default:
                //其他写入9999即可
                return "9999";
        }
    }

    /**
     * Calls startInit and then initSuccess back to back, so init counts as successful without
     * waiting on the SDK; the real start happens in start.
     */
    @Override
    public void init(String appId, String appKey) {
        startInit(BZConfig.ADVERTISERS);
        initSuccess(BZConfig.ADVERTISERS);
        AdSdkManager.h(GlobalConfigBridge.isOpenPersonalizedAd());
    }

    /**
     * The version string comes straight from AdSdkManager.
     */
    @Override
    public String getCurrentVersion() {
        return AdSdkManager.c();
    }

    @Override
    public void start(String appId, String appKey) {
        // Null and empty OAIDs both reach the SDK as null, so a blank string is never passed on.
        String oaid = GlobalConfigBridge.getOAID();
        if (TextUtils.isEmpty(oaid)) {
            oaid = null;
        }
        // A new BZController is built on each start, and the global context is used instead of an
        // Activity.
        AdSdkManager.a(ContextUtils.getContext(), appId, new BZController(), null, oaid, new InitCallback() {
            @Override
            public void success() {
                startSuccess(BZConfig.ADVERTISERS);
            }

            // Logs the SDK error code and message before reporting startFail, because the failure
            // is otherwise recorded only by the network key.
            public void fail(int errorCode, String errorMessage) {
                LogUtilsBridge.writeD(TAG, "倍孜初始化失败 errorCode=" + errorCode + ",errorMessage=" + errorMessage);
                startFail(BZConfig.ADVERTISERS);
            }
        });
    }
}
