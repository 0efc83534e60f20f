/*
 * Builds one ad object from an inventory slot that serves as splash, reward, feed and feed-video
 * ad at once. Its events come from the attach state of the views it returns, not from real
 * playback.
 */
package com.alimm.tanx.core.ad.loader;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.BidInfo;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.view.TanxAdView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import inventory.Inventory;

/**
 * Stand-in for the Tanx SDK's ads: one inventory slot in every format the adapters load. Its bid
 * info exists when the slot has a {@code price}; its ad type is the slot's {@code material}. A shown
 * ad reports its show when attached, a click when clicked, and, {@link #PLAY_TIME} later, the
 * splash's end or the reward video's end and reward; a reward ad closes when its view is removed.
 */
class TanxAd implements ITanxSplashExpressAd, ITanxRewardExpressAd, ITanxFeedAd, ITanxFeedVideoPlayer {
    /**
     * Playback is stood in for by a fixed five seconds after the view is attached, while the real
     * SDK reports the end of a video when it actually finishes.
     */
    private static final long PLAY_TIME = 5000;
    private final JSONObject slot;
    private final String requestId = UUID.randomUUID().toString();
    private TanxBiddingInfo biddingInfo = new TanxBiddingInfo();
    private OnSplashAdListener splashListener;
    private OnRewardAdListener rewardListener;
    private Context context;
    private View shown;

    TanxAd(JSONObject slot) {
        this.slot = slot;
    }

    @Override
    public TanxBiddingInfo getBiddingInfo() {
        return biddingInfo;
    }

    @Override
    public void setBiddingResult(TanxBiddingInfo biddingInfo) {
        this.biddingInfo = biddingInfo;
    }

    @Override
    public BidInfo getBidInfo() {
        return slot.has("price") ? new BidInfo(slot) : null;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getAdType() {
        return slot.optInt("material");
    }

    @Override
    public void setOnSplashAdListener(OnSplashAdListener listener) {
        splashListener = listener;
    }

    @Override
    public View getAdView(Activity activity) {
        TanxAdView view = adView(activity);
        view.setOnClickListener(v -> {
            splashListener.onAdClicked();
            splashListener.onClickCommitSuccess(this);
        });
        watch(view, () -> {
            splashListener.onAdShow();
            splashListener.onExposureCommitSuccess(this);
        }, splashListener::onAdFinish, null);
        return view;
    }

    @Override
    public void setOnRewardAdListener(OnRewardAdListener listener) {
        rewardListener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        TanxAdView view = adView(activity);
        view.setOnClickListener(v -> rewardListener.onAdClicked(view, this));
        watch(view, () -> rewardListener.onAdShow(this), () -> {
            rewardListener.onVideoComplete();
            // The reward is always reported as verified, with amount 0 and no extra data, whatever
            // the slot says.
            rewardListener.onRewardArrived(true, 0, new HashMap<>());
        }, rewardListener::onAdClose);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindFeedAdView(TanxAdView adView, List<View> clickViews, View closeView, ITanxFeedInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(adView, this));
        }
        closeView.setOnClickListener(v -> listener.onAdClose());
        watch(adView, () -> listener.onAdShow(this), null, null);
    }

    @Override
    public ITanxFeedVideoPlayer getITanxVideoView(Context context) {
        this.context = context;
        return this;
    }

    @Override
    public View getVideoAdView(ITanxFeedVideoAdListener listener) {
        View view = Inventory.view(context, slot);
        watch(view, () -> listener.onVideoAdStartPlay(this), listener::onVideoComplete, null);
        return view;
    }

    /** Removes a shown splash or reward view. */
    @Override
    public void destroy() {
        if (shown != null && shown.getParent() instanceof ViewGroup) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
    }

    private TanxAdView adView(Context context) {
        TanxAdView view = new TanxAdView(context);
        view.addView(Inventory.view(context, slot));
        shown = view;
        return view;
    }

    private static void watch(View view, Runnable show, Runnable played, Runnable close) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                show.run();
                if (played != null) {
                    v.postDelayed(played, PLAY_TIME);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (close != null) {
                    close.run();
                }
            }
        });
    }
}
