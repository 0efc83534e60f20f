package cn.zalretro.adsuyi.ad;

import android.app.Activity;

/** Stand-in for the ADSuyi host: one ad place the host loads in an Activity, until released. */
public class ADSuyiAd {
    private final Activity activity;
    private boolean released;

    public ADSuyiAd(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}
