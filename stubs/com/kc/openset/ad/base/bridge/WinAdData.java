package com.kc.openset.ad.base.bridge;

/**
 * Stand-in for the OpenSet host's bid data: the winner of a bid this adapter lost.
 */
public class WinAdData extends BidAdData {
    public WinAdData(String advertisers, int price, boolean bidding) {
        super(advertisers, price, bidding);
    }
}
