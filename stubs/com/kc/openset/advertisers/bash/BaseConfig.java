package com.kc.openset.advertisers.bash;

import android.app.Activity;

/**
 * Stand-in for the OpenSet host's advertiser config: the host calls initialize, addAdapter, init
 * and start on each advertiser's config class.
 */
public abstract class BaseConfig {
    public abstract void initialize();

    public abstract void addAdapter();

    public abstract void init(String appId, String appKey);

    public abstract void start(String appId, String appKey);

    public abstract String getCurrentVersion();

    public void startTestTool(Activity activity) {
    }

    /** The second price reported on a win: one below the winning price, never below 0. */
    public static int getSecondPrice(int price) {
        return Math.max(price - 1, 0);
    }
}
