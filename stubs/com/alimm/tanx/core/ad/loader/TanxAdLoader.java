/*
 * Answers every load and feed request from the inventory network "tanx" on a later main-loop turn.
 * The answer is a timeout, an error or a list of at most one ad, and bidding results simply echo
 * each ad's own bidding info.
 */
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.template.rendering.reward.ITanxRewardExpressAd;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.listener.ITanxAdLoader;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import inventory.Inventory;

/**
 * Stand-in for the Tanx SDK's loaders: a listed slot loads one ad, an unlisted one loads none; a
 * slot's {@code error} fails the load with it, the error {@code timeout} times the load out.
 */
public class TanxAdLoader implements ITanxAdLoader {
    private boolean destroyed;

    @Override
    public void loadSplashAd(TanxAdSlot adSlot, OnAdLoadListener<ITanxSplashExpressAd> listener) {
        answer(adSlot, listener::onLoaded, listener::onError, listener::onTimeOut);
    }

    @Override
    public void loadRewardAd(TanxAdSlot adSlot, OnRewardAdLoadListener<ITanxRewardExpressAd> listener) {
        answer(adSlot, (List<ITanxRewardExpressAd> ads) -> {
            listener.onLoaded(ads);
            ads.forEach(listener::onRewardVideoCached);
        }, listener::onError, listener::onTimeOut);
    }

    @Override
    public void request(TanxAdSlot adSlot, ITanxRequestListener<ITanxFeedAd> listener) {
        answer(adSlot, listener::onSuccess, listener::onError, listener::onTimeOut);
    }

    @Override
    public void biddingResult(List<? extends ITanxAd> ads, OnBiddingListener listener) {
        List<TanxBiddingInfo> results = new ArrayList<>();
        for (ITanxAd ad : ads) {
            results.add(ad.getBiddingInfo());
        }
        Inventory.later(() -> listener.onResult(results));
    }

    @Override
    public void destroy() {
        // Only a flag: answers still pending are dropped, and so is every later load on this
        // loader, because answer checks the flag when it runs.
        destroyed = true;
    }

    @SuppressWarnings("unchecked")
    private <T> void answer(TanxAdSlot adSlot, Consumer<List<T>> loaded, Consumer<TanxError> failed, Runnable timeOut) {
        JSONObject slot = Inventory.slot("tanx", adSlot.getPid());
        Inventory.later(() -> {
            String error = slot == null ? null : slot.optString("error", null);
            if (destroyed) {
                return;
            } else if ("timeout".equals(error)) {
                timeOut.run();
            } else if (error != null) {
                failed.accept(new TanxError(slot.optInt("error", -1), error));
            } else {
                loaded.accept(slot == null ? Collections.emptyList() : Collections.singletonList((T) new TanxAd(slot)));
            }
        });
    }
}
