/*
 * Adapts a native ad network response to the BaseNativeViewBridge contract. toLoadAd builds a
 * request object whose listener turns network callbacks into the base class's load, show-fail,
 * click and impression events. A successful load keeps the response in mNativeUnifiedAdResponse,
 * and getEcpm, the text getters and isUsable read from it, falling back to defaults until it
 * exists. toShowAd fills the caller's view holder from that response, nests it inside the
 * response's own container and hands the clickable views back. destroyAd clears the holder, the
 * request object and the response.
 */
package com.kc.openset.advertisers.bz;

import android.app.Activity;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;

import java.util.HashMap;
import java.util.List;

import n0.i_2;
import n0.j_2;
import n0.k_2;

public class BZNativeViewAdapter extends BaseNativeViewBridge {
    private static final String TAG = "BZNativeViewAdapter";
    private static final String FRONT = BZConfig.FRONT;
    private static final String ADVERTISERS = BZConfig.ADVERTISERS;
    /**
     * Set on every show, even to null. The click, impression and close callbacks report its
     * container view, or null when no holder is set.
     */
    private ViewHolderManager.ViewHolder mViewHolder;
    private i_2 mNativeUnifiedAd;
    private k_2 mNativeUnifiedAdResponse;
    /**
     * Stays -1 until onAdFailed stores a code. bidFail reads it to choose the loss reason.
     */
    private int mLoadErrorCode = -1;

    /**
     * Each call builds a fresh request object from the current activity, the position ID, the
     * listener below and the default load timeout.
     */
    private i_2 createAndSetAdAllListener() {
        return new i_2(getActivity(), getPosId(), new j_2() {
            @Override
            public void onAdLoaded(k_2 nativeAdResponse) {
                List<String> imgList = nativeAdResponse.getImgList();
                // 多图素材不支持
                if (TextUtils.isEmpty(nativeAdResponse.getImageUrl()) && imgList != null && !imgList.isEmpty()) {
                    doAdLoadFailed(String.valueOf(70025), "倍孜自渲染广告加载成功，但是返回的广告素材类型不是当前适配支持的广告类型，目前支持的广告类型有 单图，视频，当前返回的广告素材类型是多图");
                    return;
                }
                mNativeUnifiedAdResponse = nativeAdResponse;
                doAdLoadSuccess();
            }

            @Override
            public void onAdFailed(int error) {
                mLoadErrorCode = error;
                // One callback serves both phases. After a successful load the error counts as a
                // show failure; before it, as a load failure. In both cases the code is already
                // kept for bidFail.
                if (isLoadSuccess()) {
                    doAdShowFail(String.valueOf(error), "播放失败");
                } else {
                    doAdLoadFailed(String.valueOf(error), "加载失败");
                }
            }

            public void onAdClick() {
                // The null guard lets a click arrive with no holder set and report a null view
                // instead of throwing.
                doAdClick(mViewHolder == null ? null : mViewHolder.getContainerView());
            }

            public void onAdShown() {
                doAdImp(mViewHolder == null ? null : mViewHolder.getContainerView());
            }
        }, getDefaultLoadTimeout(), 1);
    }

    @Override
    public void toLoadAd() {
        mNativeUnifiedAd = createAndSetAdAllListener();
        //开始加载
        mNativeUnifiedAd.b();
    }

    @Override
    public void destroyAd() {
        // All three references are cleared, so isUsable returns false and the getters fall back to
        // defaults afterwards.
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
        if (mNativeUnifiedAd != null) {
            mNativeUnifiedAd.a();
            mNativeUnifiedAd = null;
        }
        mNativeUnifiedAdResponse = null;
    }

    @Override
    public String getParentAdId() {
        return "bz_native_view";
    }

    @Override
    public String getAdvertisers() {
        return ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public int getEcpm() {
        if (mNativeUnifiedAdResponse != null) {
            // The price comes from the loaded response. Without one, error 70043 is logged and the
            // base class's default price for a missing ad object is returned.
            return mNativeUnifiedAdResponse.getECPM();
        }
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public String getAdTitle() {
        if (mNativeUnifiedAdResponse == null) {
            return "";
        }
        return mNativeUnifiedAdResponse.getTitle();
    }

    @Override
    public String getAdUserName() {
        if (mNativeUnifiedAdResponse == null) {
            return "";
        }
        // The response's description is what this adapter returns as the user name.
        return mNativeUnifiedAdResponse.getDescription();
    }

    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        // A loss can only be reported while the request object exists; otherwise error 70017 is
        // logged.
        if (mNativeUnifiedAd != null) {
            HashMap<String, String> lossMap = new HashMap<>();
            lossMap.put("winPrice", String.valueOf(winAdData.getPrice()));
            lossMap.put("adnId", BZInItAdapter.getADNInfo(winAdData.getAdvertisers()));
            //正常竞败时为1，加载错误码为9999时为2，其余为999
            lossMap.put("lossReason", !isLoadFail ? "1" : mLoadErrorCode == 9999 ? "2" : "999");
            // The map's toString goes to the base class, and the map itself goes to the request
            // object.
            doBidFail(lossMap.toString());
            mNativeUnifiedAd.c(lossMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " nativeUnifiedAd=" + mNativeUnifiedAd, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        if (mNativeUnifiedAd != null) {
            HashMap<String, String> winMap = new HashMap<>();
            // winPrice is this ad's own eCPM, so with no loaded response it is the default price
            // and a 70043 log.
            int price = getEcpm();
            winMap.put("winPrice", String.valueOf(price));
            if (lossAdData != null) {
                winMap.put("adnId", BZInItAdapter.getADNInfo(lossAdData.getAdvertisers()));
            }
            // highestLossPrice is one below the winning price, floored at zero: 500 gives 499, and
            // 0 gives max(-1, 0) = 0.
            price = price - 1;
            winMap.put("highestLossPrice", String.valueOf(Math.max(price, 0)));
            doBidSuccess(winMap.toString());
            mNativeUnifiedAd.d(winMap);
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " nativeUnifiedAd=" + mNativeUnifiedAd, getErrorTypeOther());
        }
    }

    @Override
    public boolean isUsable() {
        // The ad counts as usable only with a loaded response and while less than the default
        // cache time has passed since getStartCacheTime, measured with elapsedRealtime.
        return mNativeUnifiedAdResponse != null && (SystemClock.elapsedRealtime() - getStartCacheTime()) < getDefaultCacheTime();
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        createNativeAd(activity, viewHolder);
    }

    private void createNativeAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        // The holder is stored before the null check, so a null holder also clears the previous
        // one and nothing is rendered. The response's fields are read below without a check, so a
        // load must have succeeded first.
        mViewHolder = viewHolder;
        if (viewHolder == null) {
            return;
        }
        String buttonText = mNativeUnifiedAdResponse.getActionText();
        String desc = mNativeUnifiedAdResponse.getDescription();
        boolean videoLoad = mNativeUnifiedAdResponse.isVideo();
        String titleText = mNativeUnifiedAdResponse.getTitle();
        String iconUrl = mNativeUnifiedAdResponse.getIconUrl();
        String imageUrl = mNativeUnifiedAdResponse.getImageUrl();
        List<String> imgList = mNativeUnifiedAdResponse.getImgList();
        mNativeUnifiedAdResponse.getMaterialType();
        //媒体容器
        ViewGroup nativeAdContainer = mNativeUnifiedAdResponse.b();

        // A FrameLayout container is set to full width and wrapped height, then emptied of earlier
        // children before the holder's view is added.
        if (nativeAdContainer instanceof FrameLayout) {
            nativeAdContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((FrameLayout) nativeAdContainer).removeAllViews();
        }
        //获取视频流媒体view
        View mediaView = mNativeUnifiedAdResponse.getVideoView();

        viewHolder.setTitle(titleText);
        viewHolder.setIcon(activity, iconUrl);
        viewHolder.setContent(desc);

        final Button act = viewHolder.getAct();
        // The action text is the button's label.
        if (act != null) {
            act.setText(buttonText);
        }
        ViewGroup adsFl = viewHolder.getMediaView();
        // Source image, source label and app info are hidden, leaving title, icon, description,
        // button and media.
        viewHolder.hideSourceImg();
        viewHolder.hideAdSource();
        viewHolder.setAppInfoVisibility(false);
        if (adsFl != null) {
            // Video responses add the response's video view. Other responses get a new FIT_XY
            // ImageView loaded from the single image URL, falling back to the first list entry.
            if (videoLoad) {
                adsFl.addView(mediaView);
            } else {
                ImageView adIv = new ImageView(activity);
                adIv.setScaleType(ImageView.ScaleType.FIT_XY);
                adIv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                //如果不是单图这里将取第一张图片进行展示
                if (!TextUtils.isEmpty(imageUrl)) {
                    ImgLoadUtilsBridge.loadImage(getContext(), imageUrl, adIv);
                } else if (imgList != null && !imgList.isEmpty()) {
                    ImgLoadUtilsBridge.loadImage(getContext(), imgList.get(0), adIv);
                }
                adsFl.addView(adIv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

        //可点击的视图，包含广告容器
        List<View> clickViews = viewHolder.getClickViews();
        // The response's container joins the holder's clickable views, while the close view
        // reports doAdClose instead.
        clickViews.add(nativeAdContainer);
        viewHolder.setClickListener(viewHolder.getCloseView(), v -> doAdClose(mViewHolder == null ? null : mViewHolder.getContainerView()));

        if (nativeAdContainer != null) {
            // The holder's layout is nested inside the response's container, and that container,
            // not the holder's view, goes to viewLoadToShow.
            nativeAdContainer.addView(viewHolder.getContainerView());
        }
        viewLoadToShow(nativeAdContainer);
        // The clickable views are passed to the response only after the container has been filled
        // and handed on.
        mNativeUnifiedAdResponse.a(clickViews);
    }
}
