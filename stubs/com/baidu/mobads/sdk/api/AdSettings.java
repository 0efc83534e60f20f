// Stand-in for the Baidu ads SDK: its settings entry (SDK version).
package com.baidu.mobads.sdk.api;

public final class AdSettings {
    private AdSettings() {
    }

    public static String getSDKVersion() {
        return "9.432";
    }
}
