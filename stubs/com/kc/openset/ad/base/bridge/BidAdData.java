package com.kc.openset.ad.base.bridge;

/**
 * Stand-in for the OpenSet host's bid data: the other side of a bid (its advertiser, price, bidding or not).
 */
class BidAdData {
    private final String advertisers;
    private final int price;
    private final boolean bidding;

    BidAdData(String advertisers, int price, boolean bidding) {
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
