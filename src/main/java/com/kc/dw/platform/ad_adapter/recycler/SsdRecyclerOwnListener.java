/*
 * Ad event listener whose events carry a list of FeedAd objects rather than a single ad.
 */
package com.kc.dw.platform.ad_adapter.recycler;

import com.kc.dw.core.ad.IAdEventListener;
import com.kc.dw.core.ad.recycler.FeedAd;

import java.util.List;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdRecyclerOwnListener extends IAdEventListener<List<FeedAd>> {

}
