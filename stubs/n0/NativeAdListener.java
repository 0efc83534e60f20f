package n0;

import android.view.View;

/**
 * Stand-in for the Beizi SDK's express native listener; onAdFailed serves load and show.
 */
public interface NativeAdListener {
    void onAdFailed(int errorCode);

    void onAdLoaded(View view);

    void onAdShown();

    void onAdClick();

    void onAdClosed(View view);
}
