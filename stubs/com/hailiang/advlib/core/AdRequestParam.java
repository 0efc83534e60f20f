/*
 * load reads its slot at once but answers through Inventory.later, checking in turn: not
 * initialised, no slot, a slot error, else a MultiAdObject marked as reward when adType is 4.
 */
package com.hailiang.advlib.core;

import org.json.JSONException;
import org.json.JSONObject;

import inventory.Inventory;

/**
 * Stand-in for the Hailiang SDK's ad request: the slot id, the ad type (1 splash, 2
 * interstitial, 3 feed, 4 reward video) and the listener. The slot is answered from the ad
 * inventory, network {@code hailiang}; failures carry {@code {"err_code":..,"err_msg":..}}.
 */
public final class AdRequestParam {
    static final int AD_TYPE_REWARD = 4;
    private final String slotId;
    private final int adType;
    private final ADLoadListener listener;

    private AdRequestParam(Builder builder) {
        slotId = builder.slotId;
        adType = builder.adType;
        listener = builder.listener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject adObject);

        void onAdFailed(String error);
    }

    /** Called by AiClkAdManager: answers later, from the inventory. */
    public void load(boolean initialised) {
        JSONObject slot = Inventory.slot("hailiang", slotId);
        Inventory.later(() -> {
            if (!initialised) {
                listener.onAdFailed(error(-1, "sdk not initialised"));
            } else if (slot == null) {
                listener.onAdFailed(error(204, "no fill"));
            } else if (slot.has("error")) {
                listener.onAdFailed(error(slot.optInt("error", -1), slot.optString("error")));
            } else {
                listener.onADLoaded(new MultiAdObject(slot, adType == AD_TYPE_REWARD));
            }
        });
    }

    private static String error(int code, String message) {
        try {
            return new JSONObject().put("err_code", code).put("err_msg", message).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private String slotId;
        private int adType;
        private ADLoadListener listener;

        public Builder adslotID(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
