package com.kc.openset.ad.base.bridge;

/**
 * Stand-in for the OpenSet host's bid data: the winner of a bid this adapter lost.
 */
public class WinAdData {
    private final String advertisers;
    private final int price;
    private final boolean bidding;

    public WinAdData(String advertisers, int price, boolean bidding) {
        this.advertisers = advertisers;
        this.price = price;
        this.bidding = bidding;
    }

    public String getAdvertisers() {
        return advertisers;
    }

    public int getPrice() {
        return price;
    }

    public boolean isBidding() {
        return bidding;
    }

    @Override
    public String toString() {
        return advertisers + ":" + price;
    }
}
