/*
 * Ad event listener typed to DrawAdapter, adding no methods of its own.
 */
package com.kc.dw.platform.ad_adapter.draw;

import com.kc.dw.core.ad.IAdEventListener;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface SsdDrawOwnListener extends IAdEventListener<DrawAdapter> {

}
