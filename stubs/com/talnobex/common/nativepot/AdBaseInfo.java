package com.talnobex.common.nativepot;

import android.graphics.BitmapFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WM SDK: a self-render ad's fields, read from its inventory slot. The slot's
 * "interaction" and "material" are the names of the types below; "app" holds the download app.
 */
public class AdBaseInfo {
    public enum InteractionType {
        BROWSER, DOWNLOAD
    }

    public enum MaterialType {
        NORMAL, VIDEO, HTML, UNKNOWN
    }

    private final JSONObject slot;

    AdBaseInfo(JSONObject slot) {
        this.slot = slot;
    }

    public String getTitle() {
        return slot.optString("title");
    }

    public String getDesc() {
        return slot.optString("desc");
    }

    public String getIconURL() {
        return slot.optString("icon");
    }

    public String getImageUrl() {
        return slot.optString("image");
    }

    public List<String> getImageUrls() {
        JSONArray images = slot.optJSONArray("images");
        if (images == null) {
            return null;
        }
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            urls.add(images.optString(i));
        }
        return urls;
    }

    public int getPictureWidth() {
        return bounds().outWidth;
    }

    public int getPictureHeight() {
        return bounds().outHeight;
    }

    /** The size of the image file, -1 when it cannot be read. */
    private BitmapFactory.Options bounds() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(getImageUrl(), options);
        return options;
    }

    public InteractionType getInteractionType() {
        return InteractionType.valueOf(slot.optString("interaction", "BROWSER"));
    }

    public MaterialType getMaterialType() {
        return MaterialType.valueOf(slot.optString("material", "NORMAL"));
    }

    public WMDownloadAppInfo getDownloadAppInfo() {
        JSONObject app = slot.optJSONObject("app");
        return app == null ? null : new WMDownloadAppInfo(app);
    }

    /** The download app, keyed in the slot's "app" by the getters' names. */
    public static class WMDownloadAppInfo {
        private final JSONObject app;

        WMDownloadAppInfo(JSONObject app) {
            this.app = app;
        }

        public String getAppName() {
            return app.optString("appName");
        }

        public String getAppDescUrl() {
            return app.optString("appDescUrl");
        }

        public String getAppDeveloper() {
            return app.optString("appDeveloper");
        }

        public String getAppVersion() {
            return app.optString("appVersion");
        }

        public String getPermissionUrl() {
            return app.optString("permissionUrl");
        }

        public String getPrivacyUrl() {
            return app.optString("privacyUrl");
        }

        public long getAppSize() {
            return app.optLong("appSize");
        }
    }
}
