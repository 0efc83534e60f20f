package cn.zalretro.adsuyi.ad;

import android.app.Activity;

/** Stand-in for the ADSuyi host: a native ("flow") place. */
public class ADSuyiNativeAd extends ADSuyiAd {
    public ADSuyiNativeAd(Activity activity) {
        super(activity);
    }
}
