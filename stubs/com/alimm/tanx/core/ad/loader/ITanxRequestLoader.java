/*
 * Declares the feed-ad request and the bidding-result report, each answered through its own
 * callback interface.
 */
package com.alimm.tanx.core.ad.loader;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

/** Stand-in for the Tanx SDK's feed ad loader, which also reports bidding results. */
public interface ITanxRequestLoader {
    void request(TanxAdSlot adSlot, ITanxRequestListener<ITanxFeedAd> listener);

    void biddingResult(List<? extends ITanxAd> ads, OnBiddingListener listener);

    interface ITanxRequestListener<T> {
        void onSuccess(List<T> list);

        void onError(TanxError error);

        void onTimeOut();
    }

    interface OnBiddingListener {
        void onResult(List<TanxBiddingInfo> results);
    }
}
