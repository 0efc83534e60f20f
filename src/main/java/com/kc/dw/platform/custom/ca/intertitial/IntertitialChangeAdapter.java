/*
 * Turns another platform loader's feed ad into an interstitial. loadCustomAd sets up the wrapped
 * loader as a change adapter with this slot and a listener, then starts its load. On success the
 * first loaded feed ad is wrapped in a FeedChangeIntertitial, and showAd later delegates to it.
 * The change* methods forward events from that wrapper to the base interstitial callbacks.
 */
package com.kc.dw.platform.custom.ca.intertitial;

import android.app.Activity;
import android.content.Context;

import com.kc.dw.core.ad.SsdAdSlot;
import com.kc.dw.platform.BasePlatformLoader;
import com.kc.dw.platform.custom.CustomInfo;
import com.kc.dw.platform.custom.ca.listener.IAdapterChangeListener;
import com.kc.dw.platform.custom.interstitial.MsCustomInterstitialAdapter;
import com.kc.dw.platform.custom.recycler.MsCustomRecyclerFeedAd;
import com.qihoo.SdkProtected.OSETSDK.a_2;

import java.util.List;

@a_2
public class IntertitialChangeAdapter extends MsCustomInterstitialAdapter implements IChangeIntertitialCall {

    /**
     * Loader whose feed result is converted; configured and started by loadCustomAd.
     */
    private BasePlatformLoader otherAdapter;
    private FeedChangeIntertitial changeIntertitialAd;

    public IntertitialChangeAdapter(BasePlatformLoader otherAdapter) {
        this.otherAdapter = otherAdapter;
    }

    /**
     * Replaces any earlier wrapper with one built for this ad, passing this adapter so its render
     * errors come back here.
     */
    private void castNativeToIntertitial(MsCustomRecyclerFeedAd object,SsdAdSlot adSlot , CustomInfo customInfo){
        changeIntertitialAd = new FeedChangeIntertitial(this);
        changeIntertitialAd.createIntertitialAd(getContext(), object, adSlot, customInfo);
    }

    @Override
    public void changeAdClicked() {
        callAdClicked();
    }

    @Override
    public void changeAdClosed() {
        callAdClosed();
    }

    @Override
    public void changeAdExposure() {
        callAdExposure();
    }

    @Override
    public void changeRenderError(int errorCode, String errorMsg) {
        callRenderError(errorCode, errorMsg);
    }

    @Override
    public void changeRenderSuccess() {
        callRenderSuccess();
    }

    @Override
    public void loadCustomAd(Context context, final SsdAdSlot adSlot, final CustomInfo customInfo) {
        otherAdapter.setSdkAdInfo(getSdkAdInfo());
        otherAdapter.setContext(getContext());
        otherAdapter.setChangeAdSlot(adSlot);
        otherAdapter.setIsChangeAdapter(true);
        otherAdapter.setAdapterChangeListener(new IAdapterChangeListener() {

            @Override
            public void onLoadedSuccess(Object object) {
                // Only the first list element is used, and get(0) throws on an empty list; success
                // is still reported when the result is not a list or its first item is not a feed
                // ad, which leaves no new wrapper.
                if(object instanceof List) {
                    Object o = ((List) object).get(0);
                    if(o instanceof MsCustomRecyclerFeedAd) {
                        castNativeToIntertitial((MsCustomRecyclerFeedAd) o, adSlot, customInfo);
                    }
                }
                callLoadedSuccess();
            }

            @Override
            public void onLoadedError(int code, String message) {
                callLoadedError(code, message);
            }
        });
        otherAdapter.loadAd();
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing when no feed ad has been converted yet.
        if(changeIntertitialAd != null) {
            changeIntertitialAd.showAd(activity);
        }
    }

}
