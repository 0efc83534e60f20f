package com.alimm.tanx.core;

import android.content.Context;

import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.loader.TanxAdLoader;

/**
 * Stand-in for the Tanx SDK's entry: its loaders answer from the ad inventory (network "tanx").
 */
public class TanxCoreSdk {
    private static final TanxCoreSdk MANAGER = new TanxCoreSdk();

    public static TanxCoreSdk getSDKManager() {
        return MANAGER;
    }

    /** The stand-in needs no setup: its loaders read the inventory. */
    public static void init(Context context, String appId, String appKey) {
    }

    public static String getSDKVersion() {
        return "1.0.0";
    }

    public ITanxAdLoader createAdLoader(Context context) {
        return new TanxAdLoader();
    }

    public ITanxRequestLoader createRequestLoader(Context context) {
        return new TanxAdLoader();
    }
}
