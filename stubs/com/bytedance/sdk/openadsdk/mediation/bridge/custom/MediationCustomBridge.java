package com.bytedance.sdk.openadsdk.mediation.bridge.custom;

import java.util.Map;

/**
 * Stand-in for the GroMore host: what its custom-adapter loaders and ads share. The host gives
 * each its listener and the slot's bidding type, and hears each call back as one event line.
 */
public abstract class MediationCustomBridge {
    /** The host's side: one line per event the adapter reports. */
    public interface Host {
        void on(String event);
    }

    protected Host host = event -> {
    };
    private int biddingType;

    public void setHost(Host host) {
        this.host = host;
    }

    /** The host's bidding type of the slot: 1 is client bidding. */
    public void setBiddingType(int biddingType) {
        this.biddingType = biddingType;
    }

    public int getBiddingType() {
        return biddingType;
    }

    public void callLoadSuccess() {
        host.on("load success");
    }

    public void callLoadSuccess(double price) {
        host.on("load success, price " + price);
    }

    public void callLoadFail(int code, String message) {
        host.on("load fail " + code + " " + message);
    }

    public void onDestroy() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int lossReason, Map<String, Object> extra) {
    }
}
