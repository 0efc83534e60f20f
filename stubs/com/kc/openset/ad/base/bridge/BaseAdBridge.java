package com.kc.openset.ad.base.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

/**
 * Stand-in for the OpenSet host: what every ad-format bridge shares. The host loads an adapter
 * with an Activity and a position id, hands its events to a {@link BridgeAdListener}, reports the
 * bid result and destroys it.
 */
public abstract class BaseAdBridge {
    private Activity activity;
    private String posId;
    private BridgeAdListener listener;
    private boolean loadSuccess;
    private long startCacheTime;
    private int price;

    /** The host's load: remembers the request and starts the adapter's load. */
    public void load(Activity activity, String posId, BridgeAdListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
        loadSuccess = false;
        toLoadAd();
    }

    /** The host's bid result: a win against the loser, or a loss to the winner. */
    public void bidResult(boolean win, String otherAdvertisers, int otherPrice, boolean otherBidding) {
        if (win) {
            bidSuccess(new LossAdData(otherAdvertisers, otherPrice, otherBidding));
        } else {
            bidFail(new WinAdData(otherAdvertisers, otherPrice, otherBidding), !loadSuccess);
        }
    }

    /** Shows only an ad that is still usable; otherwise the show fails. */
    boolean canShow() {
        if (!isUsable()) {
            doAdShowFail("-1", "广告不可用");
        }
        return isUsable();
    }

    /** Forwards the show Activity's resume and pause to the adapter. */
    void bindLifeCycle(Activity activity) {
        activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity a) {
                onShowActivityResumed();
            }

            @Override
            public void onActivityPaused(Activity a) {
                onShowActivityPaused();
            }

            @Override
            public void onActivityCreated(Activity a, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public abstract void toLoadAd();

    public abstract void destroyAd();

    public abstract int getEcpm();

    public abstract void bidSuccess(LossAdData lossAdData);

    public abstract void bidFail(WinAdData winAdData, boolean isLoadFail);

    public abstract boolean isUsable();

    public abstract String getParentAdId();

    public abstract String getAdvertisers();

    public abstract String getAdFront();

    public abstract String getLogTag();

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public String getPosId() {
        return posId;
    }

    public String getMediaUid() {
        return "";
    }

    public int getDefaultLoadTimeout() {
        return 5000;
    }

    public int getDefaultCacheTime() {
        return 30 * 60 * 1000;
    }

    public long getStartCacheTime() {
        return startCacheTime;
    }

    public boolean isLoadSuccess() {
        return loadSuccess;
    }

    /** The price recorded when the load succeeded. */
    public int getPrice() {
        return price;
    }

    public String getRawEcpm() {
        return null;
    }

    public Object getAdObj() {
        return null;
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdUserName() {
        return "";
    }

    public boolean isBindActivityLifeCycle() {
        return false;
    }

    public boolean isDealWithByAdvertisers() {
        return true;
    }

    public boolean isLoadByActivity() {
        return true;
    }

    public boolean isInitBeforeLoad() {
        return true;
    }

    public void onShowActivityResumed() {
    }

    public void onShowActivityPaused() {
    }

    public int getAdObjIsNullBidDefaultPrice() {
        return 0;
    }

    public int getExceptionBidDefaultPrice() {
        return 0;
    }

    public int getErrorTypeOther() {
        return 2;
    }

    protected void doAdLoadSuccess() {
        loadSuccess = true;
        startCacheTime = SystemClock.elapsedRealtime();
        price = getEcpm();
        event("load", "ecpm=" + price);
    }

    protected void doAdLoadFailed(String code) {
        doAdLoadFailed(code, "");
    }

    protected void doAdLoadFailed(String code, String msg) {
        event("loadFail", code + " " + msg);
    }

    protected void doAdShowFail(int code, String msg) {
        doAdShowFail(String.valueOf(code), msg);
    }

    protected void doAdShowFail(String code, String msg) {
        event("showFail", code + " " + msg);
    }

    protected void viewLoadToShow(View view) {
        event("render", view);
    }

    protected void bannerLoadToShow(View view) {
        event("render", view);
    }

    protected void doAdImp() {
        event("imp", null);
    }

    protected void doAdImp(View view) {
        event("imp", view);
    }

    protected void doAdClick() {
        event("click", null);
    }

    protected void doAdClick(View view) {
        event("click", view);
    }

    protected void doAdClose() {
        event("close", null);
    }

    protected void doAdClose(View view) {
        event("close", view);
    }

    protected void doAdSkip() {
        event("skip", null);
    }

    protected void doAdReward() {
        event("reward", null);
    }

    protected void doAdVideoStart() {
        event("videoStart", null);
    }

    protected void doAdVideoEnd() {
        event("videoEnd", null);
    }

    protected void doBidSuccess(String info) {
        event("bidSuccess", info);
    }

    protected void doBidFail(String info) {
        event("bidFail", info);
    }

    public void requestErrorLogUpLoad(String code, String msg) {
        requestErrorLogUpLoad(code, msg, 0);
    }

    public void requestErrorLogUpLoad(String code, String msg, int errorType) {
        event("errorLog", code + " " + msg);
    }

    private void event(String name, Object data) {
        LogUtilsBridge.writeD(getLogTag(), name + " " + data);
        if (listener != null) {
            listener.onEvent(this, name, data);
        }
    }
}
