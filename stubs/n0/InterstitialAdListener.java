package n0;

/**
 * Stand-in for the Beizi SDK's interstitial listener; onAdFailed serves load and show.
 */
public interface InterstitialAdListener {
    void onAdFailed(int errorCode);

    void onAdLoaded();

    void onAdShown();

    void onAdClosed();

    void onAdClick();
}
