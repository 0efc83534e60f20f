/*
 * Ad event listener typed to the general AdAdapter rather than a format-specific adapter, adding
 * no methods.
 */
package com.kc.dw.platform.ad_adapter.fullscreenvideo;

import com.kc.dw.core.ad.IAdEventListener;
import com.kc.dw.platform.ad_adapter.AdAdapter;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdFullScreenOwnListener extends IAdEventListener<AdAdapter> {
}
