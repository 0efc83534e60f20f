package com.alimm.tanx.core.ad.bean;

/** Stand-in for the Tanx SDK's bidding result: won or lost, the winning price and the ad's own. */
public class TanxBiddingInfo {
    private boolean bidResult;
    private long winPrice;
    private long adPrice;

    public boolean isBidResult() {
        return bidResult;
    }

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }

    public long getWinPrice() {
        return winPrice;
    }

    public void setWinPrice(long winPrice) {
        this.winPrice = winPrice;
    }

    public long getAdPrice() {
        return adPrice;
    }

    public void setAdPrice(long adPrice) {
        this.adPrice = adPrice;
    }
}
