package com.alimm.tanx.core.ad.bean;

import org.json.JSONObject;

/**
 * Stand-in for the Tanx SDK's creative, read from an inventory slot ({@code title}, {@code desc},
 * {@code app} name, {@code icon}, {@code image}); the inventory holds no button text.
 */
public class CreativeItem {
    private final JSONObject slot;

    public CreativeItem(JSONObject slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return slot.optString("title");
    }

    public String getDescription() {
        return slot.optString("desc");
    }

    public String getAdvName() {
        JSONObject app = slot.optJSONObject("app");
        return app == null ? "" : app.optString("name");
    }

    public String getImgSm() {
        return slot.optString("icon");
    }

    public String getImageUrl() {
        return slot.optString("image");
    }

    public String getAdvLogo() {
        return slot.optString("icon");
    }

    public String getActionText() {
        return null;
    }
}
