package com.huawei.hms.ads;

/** Stand-in for the Huawei ads SDK: a banner size in dp. */
public class BannerAdSize {
    public BannerAdSize(int width, int height) {
    }
}
