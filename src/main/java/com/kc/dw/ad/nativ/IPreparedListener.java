/*
 * Single-method callback; callers invoke onPrepared to signal that preparation has finished.
 */
package com.kc.dw.ad.nativ;

@com.qihoo.SdkProtected.OSETSDK.a_2
public interface IPreparedListener {
	void onPrepared();
}
