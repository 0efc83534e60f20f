/*
 * Material type falls back to 4 with a video, 3 with more than one image and 2 otherwise, and
 * interaction type falls back to 2 when the slot has an app. The events field holds whichever
 * listener was bound last; showSplashView and showFullScreen swap in the state listener, and only
 * then does a reward ad follow its exposure with video complete and reward on a later turn.
 * bindView detaches its earlier view before adding a new one. destroy sets a flag and drops every
 * listener, so exposures, clicks and download steps that arrive afterwards do nothing.
 */
package com.hailiang.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import inventory.Inventory;

/**
 * Stand-in for the Hailiang SDK's ad object, made from one inventory slot. Shown views report
 * exposure when attached to a window and clicks when clicked; a download ad steps its download
 * on each click (start, pause, resume), completes later, and installs on the next click.
 */
final class MultiAdObject implements IMultiAdObject {
    private static final int IDLE = 0, ACTIVE = 1, PAUSED = 2, DONE = 3, INSTALLED = 4;
    private final JSONObject slot;
    private final boolean reward;
    private final String requestId = UUID.randomUUID().toString();
    private IAppDownloadListener downloadListener;
    private ADEventListener events;
    private ADStateListener state;
    private View adView;
    private int download = IDLE;
    private boolean destroyed;

    MultiAdObject(JSONObject slot, boolean reward) {
        this.slot = slot;
        this.reward = reward;
    }

    @Override
    public String getTitle() {
        return slot.optString("title");
    }

    @Override
    public String getDesc() {
        return slot.optString("desc");
    }

    @Override
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = slot.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        if (urls.isEmpty() && slot.has("image")) {
            urls.add(slot.optString("image"));
        }
        return urls;
    }

    @Override
    public int getMaterialType() {
        return slot.optInt("material", slot.has("video") ? 4 : getImageUrls().size() > 1 ? 3 : 2);
    }

    @Override
    public int getInteractionType() {
        return slot.optInt("interaction", slot.has("app") ? 2 : 1);
    }

    @Override
    public String getQMLogo() {
        return "";
    }

    @Override
    public String getAppLogoUrl() {
        return slot.optString("icon");
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public int getECPM() {
        return slot.optInt("price");
    }

    @Override
    public View getVideoView(Context context) {
        return Inventory.view(context, slot);
    }

    @Override
    public void setDownloadListener(IAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null && download == IDLE && getInteractionType() == 2) {
            listener.onIdle();
        }
    }

    @Override
    public void bindEvent(ViewGroup root, List<View> clickViews, ADEventListener listener) {
        events = listener;
        for (View view : clickViews) {
            view.setOnClickListener(v -> click());
        }
        watch(root);
    }

    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        events = listener;
        remove();
        if (container != null) {
            adView = Inventory.view(container.getContext(), slot);
            adView.setOnClickListener(v -> click());
            watch(adView);
            container.addView(adView);
        }
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        state = listener;
    }

    @Override
    public void showSplashView(ViewGroup container) {
        show(container);
    }

    @Override
    public void showFullScreen(Activity activity) {
        show(activity.findViewById(android.R.id.content));
    }

    /** The SDK's own full-size view, with a close control that reports the close. */
    private void show(ViewGroup container) {
        events = state;
        if (container == null) {
            ADStateListener listener = state;
            Inventory.later(() -> listener.onAdFailed("no container"));
            return;
        }
        FrameLayout frame = Inventory.view(container.getContext(), slot);
        frame.setOnClickListener(v -> click());
        TextView close = new TextView(container.getContext());
        close.setText("close");
        close.setContentDescription("close");
        close.setOnClickListener(v -> {
            remove();
            if (state != null) {
                state.onAdClose();
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.END));
        adView = frame;
        watch(frame);
        container.addView(frame, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void watch(View view) {
        if (view.isAttachedToWindow()) {
            Inventory.later(this::exposed);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                exposed();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    private void exposed() {
        if (destroyed || events == null) {
            return;
        }
        events.onADExposed();
        if (reward && events == state) {
            // The reward video plays to its end, then earns the reward.
            Inventory.later(() -> {
                if (state != null) {
                    state.onVideoComplete();
                    state.onReward();
                }
            });
        }
    }

    private void click() {
        if (destroyed || events == null) {
            return;
        }
        events.onAdClick();
        if (getInteractionType() == 2 && downloadListener != null) {
            JSONObject app = slot.optJSONObject("app");
            if (app == null) {
                downloadListener.onDownloadFailed();
            } else if (download == ACTIVE) {
                download = PAUSED;
                downloadListener.onDownloadPaused(0, app.optLong("size"), app.optString("name"));
            } else if (download == DONE) {
                download = INSTALLED;
                downloadListener.onInstalled(app.optString("name"));
            } else if (download != INSTALLED) {
                download = ACTIVE;
                downloadListener.onDownloadActive(0, app.optLong("size"), app.optString("name"));
                Inventory.later(() -> finishDownload(app.optString("name")));
            }
        }
    }

    private void finishDownload(String name) {
        if (download != ACTIVE || downloadListener == null) {
            return;
        }
        download = DONE;
        downloadListener.onDownloadCompleted(name);
    }

    private void remove() {
        if (adView != null && adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        adView = null;
    }

    @Override
    public void winNotice(int secondPrice) {
        Log.d("hailiang", "win notice, second price " + secondPrice);
    }

    @Override
    public void lossNotice(int winPrice, String reason, String winBidder) {
        Log.d("hailiang", "loss notice " + winPrice + " " + reason + " " + winBidder);
    }

    @Override
    public void destroy() {
        destroyed = true;
        remove();
        downloadListener = null;
        events = null;
        state = null;
    }
}
