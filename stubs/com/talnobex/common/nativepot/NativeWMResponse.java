package com.talnobex.common.nativepot;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talnobex.common.Ilistener.IWMAppDownloadListener;
import com.talnobex.common.Ilistener.XAdListener;

import org.json.JSONObject;

import java.util.List;

import inventory.Inventory;

/**
 * Stand-in for the WM SDK: a filled self-render ad. The app lays it out; registered views report
 * clicks, and a click on a download ad downloads its app.
 */
public class NativeWMResponse {
    private final Context context;
    private final JSONObject slot;
    private final XAdListener listener;
    private final AdBaseInfo baseInfo;
    private IWMAppDownloadListener downloadListener;

    public NativeWMResponse(Context context, JSONObject slot, XAdListener listener) {
        this.context = context;
        this.slot = slot;
        this.listener = listener;
        this.baseInfo = new AdBaseInfo(slot);
    }

    public AdBaseInfo getBaseInfo() {
        return baseInfo;
    }

    public ViewGroup buildContainer(boolean draggable) {
        return new FrameLayout(context);
    }

    public void bindToAdContainer(ViewGroup adContainer, View content) {
        adContainer.addView(content);
    }

    /** The video view; with auto play the slot's video starts once built, and fails when the slot has none. */
    public WMVideoBean buildVideoView(WMVideoOption option, WMVideoListener videoListener) {
        if (option.autoPlay) {
            Inventory.later(() -> {
                if (slot.optString("video").isEmpty()) {
                    videoListener.onError("no video");
                } else {
                    videoListener.onStart();
                    Inventory.later(videoListener::onComplete);
                }
            });
        }
        return new WMVideoBean(Inventory.view(context, slot));
    }

    public WMHtmlBean buildHtmlView() {
        return new WMHtmlBean(Inventory.view(context, slot));
    }

    public void registerClickableViews(List<View> views) {
        if (views != null) {
            for (View view : views) {
                view.setOnClickListener(v -> click());
            }
        }
    }

    private void click() {
        listener.onClick();
        if (baseInfo.getInteractionType() == AdBaseInfo.InteractionType.DOWNLOAD && downloadListener != null) {
            Inventory.later(() -> {
                downloadListener.onDownloadStarted();
                downloadListener.onProgressUpdate(100);
                downloadListener.onDownloadFinished();
            });
        }
    }

    public void notifyAdViewShow() {
        listener.onExposure();
    }

    public void setAppDownloadListener(IWMAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }
}
