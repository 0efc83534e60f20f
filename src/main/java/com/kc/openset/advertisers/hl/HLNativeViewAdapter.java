/*
 * Adapts a Hailiang ad to the host's self-rendered native bridge, filling the host's ViewHolder
 * from the ad's fields. toLoadAd accepts a non-null ad only if it is not a group-image type and,
 * for the two image types, has at least one image URL; accepted ads go into mAdModel. toShowAd
 * fills title, icon, text, action label and media, then wraps the holder's layout in a new
 * FrameLayout. It registers that container and the holder's click views with the SDK and hands the
 * container to the bridge. destroyAd releases the holder before the ad.
 */
package com.kc.openset.advertisers.hl;

import android.app.Activity;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.view.ViewGroup;

import com.hailiang.advlib.api.AiClkAdManager;
import com.hailiang.advlib.core.AdRequestParam;
import com.hailiang.advlib.core.IMultiAdObject;
import com.kc.openset.ad.base.ViewHolderManager;
import com.kc.openset.ad.base.bridge.BaseNativeViewBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.advertisers.bash.BaseConfig;

import java.util.List;

/**
 * 海量自渲染：the loaded material is drawn into the host's ViewHolder, with the load checks of
 * HLBannerAdapter (group images and image ads without images are refused).
 */
public class HLNativeViewAdapter extends BaseNativeViewBridge {
    private static final String TAG = "HLNativeViewAdapter";
    private IMultiAdObject mAdModel;
    /**
     * Kept so destroyAd can release it; it is also set when toShowAd gets null, which leaves
     * nothing to release.
     */
    private ViewHolderManager.ViewHolder mViewHolder;

    @Override
    public String getAdvertisers() {
        return HLConfig.ADVERTISERS;
    }

    @Override
    public String getAdFront() {
        return HLConfig.FRONT;
    }

    @Override
    public String getLogTag() {
        return TAG;
    }

    @Override
    public String getParentAdId() {
        return mAdModel != null ? mAdModel.getRequestId() : "hl_native_view";
    }

    @Override
    public void toLoadAd() {
        AiClkAdManager.getInstance().createAdRequest()
                .invokeADV(new AdRequestParam.Builder()
                        .adslotID(getPosId())
                        .adType(3)
                        .adLoadListener(new AdRequestParam.ADLoadListener() {
                            @Override
                            public void onADLoaded(IMultiAdObject adModel) {
                                if (adModel == null) {
                                    doAdLoadFailed(String.valueOf(70020), "海量自渲染广告加载成功，但是返回对象为空");
                                    return;
                                }
                                // Types not named in the checks below, the video types included,
                                // pass without an image test.
                                int materialType = adModel.getMaterialType();
                                //组图不支持
                                if (materialType == 3) {
                                    doAdLoadFailed(String.valueOf(70020), "海量自渲染广告加载成功，但是返回的是组图，目前只支持单图和视频");
                                    return;
                                }
                                //小图、大图须有图片
                                if ((materialType == 1 || materialType == 2) && (adModel.getImageUrls() == null || adModel.getImageUrls().isEmpty())) {
                                    doAdLoadFailed(String.valueOf(70020), "海量自渲染广告加载成功，但是图片类型返回的图片资源集合为空");
                                    return;
                                }
                                mAdModel = adModel;
                                doAdLoadSuccess();
                            }

                            @Override
                            public void onAdFailed(String error) {
                                doAdLoadFailed(HLInItAdapter.getErrorCode(error), error);
                            }
                        })
                        .build());
    }

    @Override
    public void toShowAd(Activity activity, ViewHolderManager.ViewHolder viewHolder) {
        mViewHolder = viewHolder;
        // A null holder ends the show with nothing drawn or bound, so no impression or click is
        // ever reported.
        if (viewHolder == null) {
            return;
        }
        viewHolder.setTitle(mAdModel.getTitle());
        viewHolder.setIcon(activity, mAdModel.getAppLogoUrl());
        viewHolder.setContent(mAdModel.getDesc());
        Button act = viewHolder.getAct();
        if (act != null) {
            // Interaction type 2 gets the download label; any other value gets the details label.
            act.setText(mAdModel.getInteractionType() == 2 ? "立即下载" : "查看详情");
        }
        // None of these three is filled from the ad here.
        viewHolder.hideSourceImg();
        viewHolder.hideAdSource();
        viewHolder.setAppInfoVisibility(false);
        ViewGroup media = viewHolder.getMediaView();
        // A holder without a media view skips media, but the ad is still bound and shown.
        if (media != null) {
            int materialType = mAdModel.getMaterialType();
            List<String> imageUrls = mAdModel.getImageUrls();
            //横版、竖版视频
            if (materialType == 4 || materialType == 9) {
                media.addView(mAdModel.getVideoView(activity));
            } else if (imageUrls != null && !imageUrls.isEmpty()) {
                ImageView adIv = new ImageView(activity);
                adIv.setScaleType(ImageView.ScaleType.FIT_XY);
                ImgLoadUtilsBridge.loadImage(getContext(), imageUrls.get(0), adIv);
                media.addView(adIv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        // The holder's layout sits in a container the SDK binds; the close view is left out of
        // the click views.
        FrameLayout container = new FrameLayout(activity);
        container.addView(viewHolder.getContainerView());
        List<View> clickViews = viewHolder.getClickViews();
        // Closing reports to the bridge with the same container that the impression and click
        // events carry.
        viewHolder.setClickListener(viewHolder.getCloseView(), v -> doAdClose(container));
        // Unlike the bindView call in the feed adapter, this passes the filled container and the
        // holder's click views, so the ad keeps the host's layout.
        mAdModel.bindEvent(container, clickViews, new IMultiAdObject.ADEventListener() {
            @Override
            public void onADExposed() {
                doAdImp(container);
            }

            @Override
            public void onAdClick() {
                doAdClick(container);
            }

            @Override
            public void onAdFailed(String error) {
                doAdShowFail(error, "海量自渲染广告曝光失败");
            }
        });
        viewLoadToShow(container);
    }

    @Override
    public void destroyAd() {
        // The holder is released first; each step is skipped when its field is already null, so a
        // repeated call does nothing.
        if (mViewHolder != null) {
            mViewHolder.destroy();
            mViewHolder = null;
        }
        if (mAdModel != null) {
            mAdModel.bindView(null, null);
            mAdModel.setADStateListener(null);
            mAdModel.destroy();
            mAdModel = null;
        }
    }

    @Override
    public boolean isUsable() {
        // Example: cache start 1000 ms and default 1800000 ms give true through elapsed 1800999
        // and false from 1801000.
        return (mAdModel != null) && (SystemClock.elapsedRealtime() - getStartCacheTime() < getDefaultCacheTime());
    }

    @Override
    public int getEcpm() {
        if (mAdModel != null) {
            return mAdModel.getECPM();
        }
        // No ad object: the error is logged and the bridge's default price is returned.
        requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
        return getAdObjIsNullBidDefaultPrice();
    }

    @Override
    public void bidSuccess(LossAdData lossData) {
        if (mAdModel != null) {
            // Computed once so the SDK's win notice and the bridge's extra info carry the same
            // price.
            int secondPrice = BaseConfig.getSecondPrice(getPrice());
            mAdModel.winNotice(secondPrice);
            doBidSuccess(HLInItAdapter.getBidSuccessExtraInfo(secondPrice));
        } else {
            LogUtilsBridge.writeD(TAG, "竞胜上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70016), " mAdModel=" + mAdModel, getErrorTypeOther());
        }
    }

    @Override
    public void bidFail(WinAdData data, boolean isLoadFail) {
        // 失败请求不进行竞败上报
        if (isLoadFail) {
            return;
        }
        if (mAdModel != null) {
            int winPrice = data.getPrice();
            // The object exists here, so "1001" marks an expired cache window and "101" a live ad.
            String reason = isUsable() ? "101" : "1001";
            // Winners HLADNID does not know map to "other".
            String winBidder = HLADNID.getWinBidder(data.getAdvertisers());
            mAdModel.lossNotice(winPrice, reason, winBidder);
            doBidFail(HLInItAdapter.getBidFailExtraInfo(winPrice, reason, winBidder));
        } else {
            LogUtilsBridge.writeD(TAG, "竞败上报失败，广告对象为空");
            requestErrorLogUpLoad(String.valueOf(70017), " mAdModel=" + mAdModel, getErrorTypeOther());
        }
    }
}
