// Stand-in for the JD ads SDK's native ad: answers from the ad inventory (network "jd"), reports
// clicks, closes and exposure of the views the caller registers, and logs video reports.
package com.jd.ad.sdk.nativead;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jd.ad.sdk.JADYunSdk;
import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.JADSlot;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

import inventory.Inventory;

public class JADNative {
    private final JADSlot slot;
    private JSONObject loaded;

    public JADNative(JADSlot slot) {
        this.slot = slot;
    }

    public void loadAd(JADNativeLoadListener listener) {
        JSONObject found = Inventory.slot("jd", slot.getSlotID());
        Inventory.later(() -> {
            if (JADYunSdk.getAppId() == null) {
                listener.onLoadFailure(-1, "sdk not initialised");
            } else if (found == null) {
                listener.onLoadFailure(-2, "no fill");
            } else if (found.has("error")) {
                listener.onLoadFailure(found.optInt("error", -3), found.optString("error"));
            } else {
                loaded = found;
                listener.onLoadSuccess();
            }
        });
    }

    public List<JADMaterialData> getDataList() {
        return loaded == null ? null : Collections.singletonList(new JADMaterialData(loaded));
    }

    public Extra getJADExtra() {
        return new Extra();
    }

    public void registerNativeView(Activity activity, ViewGroup container, List<View> clickViews,
                                   List<View> closeViews, JADNativeInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(listener::onClick);
        }
        for (View view : closeViews) {
            if (view != null) {
                view.setOnClickListener(listener::onClose);
            }
        }
        // runs once the container is attached to a window
        container.post(listener::onExposure);
    }

    public VideoReporter getJADVideoReporter() {
        return new VideoReporter();
    }

    public void destroy() {
        loaded = null;
    }

    public class Extra {
        /** The loaded slot's price; throws before a load. */
        public int getPrice() {
            return loaded.optInt("price");
        }
    }

    /** Video monitoring reports; each is logged under the tag "JADVideoReporter". */
    public class VideoReporter {
        public void reportVideoWillStart() {
            report("will start");
        }

        public void reportVideoStart(float volume) {
            report("start " + volume);
        }

        public void reportVideoPause(int seconds) {
            report("pause " + seconds);
        }

        public void reportVideoResume(int seconds) {
            report("resume " + seconds);
        }

        public void reportVideoCompleted(int seconds) {
            report("completed " + seconds);
        }

        public void reportVideoError(long seconds, int what, int extra) {
            report("error " + seconds + " " + what + " " + extra);
        }

        /**
         * Reports are only logged here, while JD's SDK sends them on for monitoring.
         */
        private void report(String event) {
            Log.d("JADVideoReporter", slot.getSlotID() + " " + event);
        }
    }
}
