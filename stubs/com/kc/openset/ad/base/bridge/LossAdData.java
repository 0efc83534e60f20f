package com.kc.openset.ad.base.bridge;

/**
 * Stand-in for the OpenSet host's bid data: the best loser of a bid this adapter won.
 */
public class LossAdData extends BidAdData {
    public LossAdData(String advertisers, int price, boolean bidding) {
        super(advertisers, price, bidding);
    }
}
