package com.huawei.hms.ads.reward;

/** Stand-in for the Huawei ads SDK: a shown reward ad's play, reward and close events. */
public abstract class RewardAdStatusListener {
    public void onRewardAdOpened() {
    }

    public void onRewarded() {
    }

    public void onRewardAdClosed() {
    }
}
