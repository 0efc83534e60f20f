package n0;

/**
 * Stand-in for the Beizi SDK's splash listener.
 */
public interface a_2 {
    void onAdLoaded();

    void onAdFailedToLoad(int code);

    void onAdShown();

    void onAdClosed();

    void onAdClicked();

    void onAdTick(long millisUntilFinished);
}
