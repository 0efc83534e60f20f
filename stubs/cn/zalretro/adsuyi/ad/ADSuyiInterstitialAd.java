package cn.zalretro.adsuyi.ad;

import android.app.Activity;

/** Stand-in for the ADSuyi host: an interstitial place. */
public class ADSuyiInterstitialAd extends ADSuyiAd {
    public ADSuyiInterstitialAd(Activity activity) {
        super(activity);
    }
}
