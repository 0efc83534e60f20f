package com.huawei.hms.ads.reward;

/** Stand-in for the Huawei ads SDK: a reward ad's load result. */
public abstract class RewardAdLoadListener {
    public void onRewardAdFailedToLoad(int errorCode) {
    }

    public void onRewardedLoaded() {
    }
}
