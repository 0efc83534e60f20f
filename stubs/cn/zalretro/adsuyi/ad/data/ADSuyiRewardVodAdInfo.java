package cn.zalretro.adsuyi.ad.data;

import android.app.Activity;

/** Stand-in for the ADSuyi host: a loaded reward video the host shows. */
public abstract class ADSuyiRewardVodAdInfo extends ADSuyiAdInfo {
    public ADSuyiRewardVodAdInfo(String platformPosId) {
        super(platformPosId);
    }

    public abstract void showRewardVod(Activity activity);
}
