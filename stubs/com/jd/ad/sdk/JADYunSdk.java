// Stand-in for the JD ads SDK: its entry (init with the app id, SDK version).
package com.jd.ad.sdk;

import android.content.Context;

public final class JADYunSdk {
    private static String appId;

    private JADYunSdk() {
    }

    public static void init(Context context, String appId) {
        JADYunSdk.appId = appId;
    }

    /** The app id given at init, null before it. */
    public static String getAppId() {
        return appId;
    }

    public static String getSDKVersion() {
        return "2.6.20";
    }
}
