package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

/** Stand-in for the ADSuyi host: a loaded interstitial the host shows. */
public abstract class ADSuyiInterstitialAdInfo extends ADSuyiAdInfo {
    public ADSuyiInterstitialAdInfo(String platformPosId) {
        super(platformPosId);
    }

    public abstract void showInterstitial(Activity activity);
}
