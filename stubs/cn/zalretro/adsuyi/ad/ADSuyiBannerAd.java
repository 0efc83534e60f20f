package cn.zalretro.adsuyi.ad;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the ADSuyi host: a banner place with its container and auto-refresh interval (seconds). */
public class ADSuyiBannerAd extends ADSuyiAd {
    private final ViewGroup container;
    private long autoRefreshInterval;

    public ADSuyiBannerAd(Activity activity, ViewGroup container, long autoRefreshInterval) {
        super(activity);
        this.container = container;
        this.autoRefreshInterval = autoRefreshInterval;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public long getAutoRefreshInterval() {
        return autoRefreshInterval;
    }

    public void setAutoRefreshInterval(long autoRefreshInterval) {
        this.autoRefreshInterval = autoRefreshInterval;
    }
}
