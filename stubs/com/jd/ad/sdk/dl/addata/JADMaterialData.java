// Stand-in for the JD ads SDK: one loaded ad's material, read from an ad inventory slot.
package com.jd.ad.sdk.dl.addata;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JADMaterialData {
    private final JSONObject slot;

    public JADMaterialData(JSONObject slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return slot.optString("title");
    }

    public String getDescription() {
        return slot.optString("desc");
    }

    public String getResource() {
        return slot.optString("app");
    }

    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        JSONArray images = slot.optJSONArray("images");
        for (int i = 0; images != null && i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        if (slot.has("image")) {
            urls.add(slot.optString("image"));
        }
        return urls;
    }

    public String getVideoUrl() {
        return slot.optString("video");
    }

    /** The material code; 10008 is a portrait video. */
    public int getMediaSpecSetType() {
        return slot.optInt("material");
    }

    /** 1 shake, 2 swipe, else none. */
    public int getEventInteractionType() {
        return slot.optInt("interaction");
    }
}
