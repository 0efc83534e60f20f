package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK: a loaded ad's bid, the price in yuan (null when the slot has none). */
public class BiddingInfo {
    private final Float price;

    public BiddingInfo(Float price) {
        this.price = price;
    }

    public Float getPrice() {
        return price;
    }
}
