package n0;

import android.content.Context;
import android.text.TextUtils;

import inventory.Inventory;

/**
 * Stand-in for the Beizi SDK entry: start with an app id (answered later; an empty app id or no
 * context fails), the personalised-ad switch (the inventory serves the same ads either way) and
 * the SDK version.
 */
public final class AdSdkManager {
    static final int START_FAIL = 1;

    private AdSdkManager() {
    }

    public static void h(boolean personalizedAd) {
    }

    public static String c() {
        return "5.2.3.2";
    }

    public static void a(Context context, String appId, DeviceController controller, String channel, String devOaid, InitCallback callback) {
        Inventory.later(() -> {
            if (context == null || TextUtils.isEmpty(appId)) {
                callback.fail(START_FAIL, "no context or app id");
                return;
            }
            callback.success();
        });
    }
}
