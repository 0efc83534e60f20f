package com.talnobex.appsdkdex;

import android.content.Context;
import android.text.TextUtils;

import inventory.Inventory;

/** Stand-in for the WM SDK's entry: built from the app's credentials; init answers later. */
public class WMAdSdk {
    public interface IInitCallback {
        void onFail(String error);

        void onSuccess();
    }

    private final Builder builder;

    private WMAdSdk(Builder builder) {
        this.builder = builder;
    }

    public void init(IInitCallback callback) {
        Inventory.later(() -> {
            if (TextUtils.isEmpty(builder.token) || TextUtils.isEmpty(builder.key)) {
                callback.onFail("token and key are required");
            } else {
                callback.onSuccess();
            }
        });
    }

    public static class Builder {
        String token;
        String key;

        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public Builder setkey(String key) {
            this.key = key;
            return this;
        }

        public Builder setWXAppId(String wxAppId) {
            return this;
        }

        public Builder enableCrashIntercept(boolean enable) {
            return this;
        }

        public Builder enablePersonalized(boolean enable) {
            return this;
        }

        public Builder setPrivateController(WMCustomPrivateController controller) {
            return this;
        }

        public WMAdSdk build(Context context) {
            return new WMAdSdk(this);
        }
    }
}
