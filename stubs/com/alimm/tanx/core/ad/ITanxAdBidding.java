package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;

/** Stand-in for the Tanx SDK: an ad's bidding result, set before it is reported. */
public interface ITanxAdBidding {
    TanxBiddingInfo getBiddingInfo();

    void setBiddingResult(TanxBiddingInfo biddingInfo);
}
