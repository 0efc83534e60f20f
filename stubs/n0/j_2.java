package n0;

/**
 * Stand-in for the Beizi SDK's self-render listener; onAdFailed serves load and show.
 */
public interface j_2 {
    void onAdLoaded(k_2 response);

    void onAdFailed(int errorCode);

    void onAdClick();

    void onAdShown();
}
