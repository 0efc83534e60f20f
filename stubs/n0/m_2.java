package n0;

/**
 * Stand-in for the Beizi SDK's reward video listener.
 */
public interface m_2 {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailedToLoad(int code);

    void onRewardedVideoAdShown();

    void onRewardedVideoAdClosed();

    void onRewardedVideoClick();

    void onRewarded();

    void onRewardedVideoComplete();

    void onRewardedVideoPlayError();

    void onRewardedVideoCacheSuccess();
}
