// Stand-in for the JD ads SDK: the native ad's load listener.
package com.jd.ad.sdk.nativead;

public interface JADNativeLoadListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String msg);
}
