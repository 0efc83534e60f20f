package cn.zalretro.adsuyi.ad;

import android.app.Activity;

/** Stand-in for the ADSuyi host: a reward video place. */
public class ADSuyiRewardVodAd extends ADSuyiAd {
    public ADSuyiRewardVodAd(Activity activity) {
        super(activity);
    }
}
