// Stand-in for the Baidu ads SDK's reward video: answers from the ad inventory (network "baidu",
// "price" is the eCPM text); the shown ad is the inventory's plain view with a close button.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import inventory.Inventory;

public class RewardVideoAd {
    private final Context context;
    private final String posId;
    private final RewardVideoAdListener listener;
    private String appSid;
    private JSONObject slot;
    private String requestId;
    private boolean shown;
    private boolean completed;

    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        JSONObject found = Inventory.slot("baidu", posId);
        Inventory.later(() -> {
            if (TextUtils.isEmpty(appSid)) {
                listener.onAdFailed("appsid is empty");
            } else if (found == null) {
                listener.onAdFailed("no fill");
            } else if (found.has("error")) {
                listener.onAdFailed(found.optString("error"));
            } else {
                slot = found;
                requestId = UUID.randomUUID().toString();
                listener.onAdLoaded();
                listener.onVideoDownloadSuccess();
            }
        });
    }

    public boolean isReady() {
        return slot != null && !shown;
    }

    public String getECPMLevel() {
        // The price is the slot's text as it stands, and is empty before a successful load.
        return slot == null ? "" : slot.optString("price");
    }

    public Object getAdDataForKey(String key) {
        // Only "request_id" gives a value here, and only after a load; every other key gives null.
        return "request_id".equals(key) ? requestId : null;
    }

    /** Shows the ad over the Activity's content; the video ends on the next main-loop turn. */
    public void show() {
        if (!isReady()) {
            return;
        }
        shown = true;
        FrameLayout view = Inventory.view(context, slot);
        view.setOnClickListener(v -> listener.onAdClick());
        TextView close = new TextView(context);
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            ((ViewGroup) view.getParent()).removeView(view);
            if (!completed) {
                listener.onAdSkip(0f);
                listener.onRewardVerify(false, new HashMap<>());
            }
            listener.onAdClose(completed ? 1f : 0f);
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        ((Activity) context).addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShow();
        Inventory.later(() -> {
            if (view.getParent() != null) {
                completed = true;
                listener.playCompletion();
                listener.onRewardVerify(true, new HashMap<>());
            }
        });
    }

    /**
     * biddingSuccess and biddingFail do the same thing here: both only check that the map has
     * "ecpm" and "adn" and echo a copy back. The public SDK tells its server of a win or a loss
     * respectively.
     */
    public void biddingSuccess(Map<String, Object> info, BiddingListener callback) {
        bidding(info, callback);
    }

    public void biddingFail(Map<String, Object> info, BiddingListener callback) {
        bidding(info, callback);
    }

    private void bidding(Map<String, Object> info, BiddingListener callback) {
        boolean ok = info.containsKey("ecpm") && info.containsKey("adn");
        callback.onBiddingResult(ok, ok ? "ok" : "bad bidding info " + info, new HashMap<>(info));
    }

    public interface BiddingListener {
        void onBiddingResult(boolean success, String msg, HashMap<String, Object> info);
    }

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onRewardVerify(boolean verify, Map<String, Object> info);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdSkip(float playScale);
    }
}
