package com.hailiang.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Hailiang SDK's loaded ad: its material, its views and its bid notices. */
public interface IMultiAdObject {
    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    int getMaterialType();

    int getInteractionType();

    String getQMLogo();

    String getAppLogoUrl();

    String getRequestId();

    int getECPM();

    View getVideoView(Context context);

    void setDownloadListener(IAppDownloadListener listener);

    /** The app draws the ad in root; clicks on clickViews count as ad clicks. */
    void bindEvent(ViewGroup root, List<View> clickViews, ADEventListener listener);

    /** The SDK draws the ad into container; a null container unbinds it. */
    void bindView(ViewGroup container, ADEventListener listener);

    /** The listener of an ad the SDK shows itself (splash, interstitial, reward video). */
    void setADStateListener(ADStateListener listener);

    void showSplashView(ViewGroup container);

    void showFullScreen(Activity activity);

    void winNotice(int secondPrice);

    void lossNotice(int winPrice, String reason, String winBidder);

    void destroy();

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String error);
    }

    interface ADStateListener extends ADEventListener {
        void onAdClose();

        default void onVideoComplete() {
        }

        default void onReward() {
        }
    }
}
