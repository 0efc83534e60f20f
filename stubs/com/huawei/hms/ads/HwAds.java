package com.huawei.hms.ads;

import android.content.Context;

/** Stand-in for the Huawei ads SDK entry: init and the request options every load uses. */
public final class HwAds {
    private static RequestOptions requestOptions = new RequestOptions.Builder().build();

    private HwAds() {
    }

    public static void init(Context context) {
    }

    public static RequestOptions getRequestOptions() {
        return requestOptions;
    }

    public static void setRequestOptions(RequestOptions options) {
        requestOptions = options;
    }

    public static String getSDKVersion() {
        return "13.4.84.300";
    }
}
