package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.HwInventory;
import com.huawei.hms.ads.Image;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Huawei ads SDK: one loaded native ad; its events stop once destroyed. */
public class NativeAd {
    private final JSONObject slot;
    private AdListener listener;

    NativeAd(JSONObject slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return slot.optString("title");
    }

    public String getDescription() {
        return slot.optString("desc");
    }

    /** The slot's {@code images}, else its {@code image}. */
    public List<Image> getImages() {
        List<Image> images = new ArrayList<>();
        JSONArray list = slot.optJSONArray("images");
        for (int i = 0; list != null && i < list.length(); i++) {
            images.add(new Image(Uri.parse(list.optString(i))));
        }
        if (images.isEmpty() && slot.has("image")) {
            images.add(new Image(Uri.parse(slot.optString("image"))));
        }
        return images;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Only drops the listener, so later impressions and clicks go unreported; Huawei's destroy
     * also releases the ad itself.
     */
    public void destroy() {
        listener = null;
    }

    View view(Context context) {
        return HwInventory.view(context, slot, () -> {
            if (listener != null) listener.onAdImpression();
        }, () -> {
            if (listener != null) listener.onAdClicked();
        }, null);
    }

    public interface NativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
