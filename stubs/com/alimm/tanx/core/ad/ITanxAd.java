package com.alimm.tanx.core.ad;

import com.alimm.tanx.core.ad.bean.BidInfo;

/** Stand-in for the Tanx SDK's loaded ad. */
public interface ITanxAd extends ITanxAdBidding {
    BidInfo getBidInfo();

    String getRequestId();
}
