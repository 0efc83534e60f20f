/*
 * Ad event listener typed to BannerAdapter, adding no methods of its own.
 */
package com.kc.dw.platform.ad_adapter.banner;

import com.kc.dw.core.ad.IAdEventListener;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface OwnBannerSingleListener extends IAdEventListener<BannerAdapter> {

}
