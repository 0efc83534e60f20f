package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK: a slot's bidding request parameters. */
public class BiddingParam {
    public static class Builder {
        public BiddingParam build() {
            return new BiddingParam();
        }
    }
}
