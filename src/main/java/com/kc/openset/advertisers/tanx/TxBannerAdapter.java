/*
 * Fetches a single self-rendered feed ad from the Tanx SDK and shows it as a banner through the
 * BaseBannerBridge callbacks. toLoadAd creates the request loader and requests one ad. The load
 * listener keeps the first result in mITanxFeedAd and reports success only after that ad's bid
 * info and creative item are non-null. toShowAd then builds the view from that creative, using
 * either a video player or a downloaded image, binds the view to the SDK for show, click and close
 * events, and hands it to bannerLoadToShow. The held ad and loader also drive the win or loss
 * reports sent back through the loader, the price getters and isUsable, and destroyAd releases the
 * ad and any player.
 */
package com.kc.openset.advertisers.tanx;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alimm.tanx.core.TanxCoreSdk;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedAd;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedInteractionListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoAdListener;
import com.alimm.tanx.core.ad.ad.feed.ITanxFeedVideoPlayer;
import com.alimm.tanx.core.ad.bean.CreativeItem;
import com.alimm.tanx.core.ad.bean.TanxBiddingInfo;
import com.alimm.tanx.core.ad.loader.ITanxRequestLoader;
import com.alimm.tanx.core.ad.view.TanxAdView;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;
import com.kc.openset.ad.base.bridge.BaseBannerBridge;
import com.kc.openset.ad.base.bridge.LossAdData;
import com.kc.openset.ad.base.bridge.WinAdData;
import com.kc.openset.ad.base.bridge.utils.ImgLoadUtilsBridge;
import com.kc.openset.ad.base.bridge.utils.LogUtilsBridge;
import com.kc.openset.util.LoadDrawableListener;
import com.kc.openset.util.TrackUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TxBannerAdapter extends BaseBannerBridge {
    private static final String TAG = "TxNativeViewAdapter";
    private static final String ADVERTISERS = "tanx";//广告来源
    private static final String FRONT = "TX";//广告来源的简称

    private WeakReference<View> mWeakReferenceContainer;//保留容器view，防止回传参数为空
    /**
     * Created in toLoadAd and reused by both bid reports. Cleared by destroyAd, after which
     * isUsable returns false and bid reports log an error instead of reporting.
     */
    private ITanxRequestLoader mITanxRequestLoader;
    /**
     * Set only when the shown ad is a video type, so destroyAd can release the player it created.
     */
    private ITanxFeedVideoPlayer mITanxFeedVideoPlayer;
    //广告请求结果，加载成功后返回对象
    private ITanxFeedAd mITanxFeedAd;

    //创建bannerAd
    private void createNativeAd(Activity activity) {
        // Inflated with a null parent because it is attached to the TanxAdView below rather than
        // to an existing container.
        View bannerLayout = LayoutInflater.from(getContext()).inflate(R.layout.oset_tanx_banner, null);
        ImageView iv_tanx_banner_close = bannerLayout.findViewById(R.id.iv_tanx_banner_close);
        ImageView iv_tanx_banner_img = bannerLayout.findViewById(R.id.iv_tanx_banner_img);
        FrameLayout fl_tanx_banner_video = bannerLayout.findViewById(R.id.fl_tanx_banner_video);
        TextView tv_tanx_banner_content = bannerLayout.findViewById(R.id.tv_tanx_banner_content);
        TextView tv_tanx_banner_title = bannerLayout.findViewById(R.id.tv_tanx_banner_title);
        Button btn_tanx_banner_act = bannerLayout.findViewById(R.id.btn_tanx_banner_act);

        // Makes the video frame and the image clip their content to the view outline instead of
        // drawing past it.
        fl_tanx_banner_video.setClipToOutline(true);
        iv_tanx_banner_img.setClipToOutline(true);

        // The SDK wrapper takes the inflated layout as its child. It is the view bound for events
        // and the one passed to bannerLoadToShow.
        TanxAdView tanxAdView = new TanxAdView(activity);
        tanxAdView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        tanxAdView.addView(bannerLayout);
        mWeakReferenceContainer = new WeakReference<>(tanxAdView);

        // Relies on a completed load: the load listener reports success only when the bid info and
        // creative item are non-null, and calling this before any ad is held throws a
        // NullPointerException.
        CreativeItem creativeItem = mITanxFeedAd.getBidInfo().getCreativeItem();

        String adTitle = creativeItem.getTitle();
        String adText = creativeItem.getDescription();
        String advName = creativeItem.getAdvName();
        String imgUrl = creativeItem.getImgSm();//小图
        String imageUrl = creativeItem.getImageUrl();//大图
        String advLogo = creativeItem.getAdvLogo();//品牌logo图标
        String actionText = creativeItem.getActionText();//按钮文案

        int adType = mITanxFeedAd.getAdType();//广告类型
        //类型11、13按视频广告展示
        boolean isVideo = adType == 11 || adType == 13;
        // With no description, the title moves to the content line and the title line is blanked.
        // For example, title "Sale" with an empty description shows only "Sale" in the content
        // line.
        if (TextUtils.isEmpty(adText)) {
            tv_tanx_banner_title.setText("");
            tv_tanx_banner_content.setText(adTitle);
        } else {
            tv_tanx_banner_title.setText(adTitle);
            tv_tanx_banner_content.setText(adText);
        }
        if (!TextUtils.isEmpty(actionText)) {
            btn_tanx_banner_act.setText(actionText);
        } else {
            // Falls back to a fixed label when the creative has no button text.
            btn_tanx_banner_act.setText("查看详情");
        }
        //视频
        if (isVideo) {
            // Video ads hide the image view and place the SDK player view in the frame. Every
            // other type hides the frame instead.
            iv_tanx_banner_img.setVisibility(View.GONE);
            mITanxFeedVideoPlayer = mITanxFeedAd.getITanxVideoView(activity);
            View videoAdView = getVideoViewAndSetListener(mITanxFeedVideoPlayer);
            fl_tanx_banner_video.addView(videoAdView);
        } else {
            //图文
            fl_tanx_banner_video.setVisibility(View.GONE);
            // An empty large-image URL loads nothing and leaves the image view blank. A failed
            // download is reported as a failure to show, not a failure to load, because the load
            // has already succeeded by this point.
            if (!TextUtils.isEmpty(imageUrl)) {
                ImgLoadUtilsBridge.getDrawable(getContext(), imageUrl, getBannerImgRadius(), new LoadDrawableListener() {
                    @Override
                    public void onSuccess(Drawable drawable) {
                        iv_tanx_banner_img.setImageDrawable(drawable);
                    }

                    @Override
                    public void onFail() {
                        doAdShowFail(String.valueOf(70031), "阿里妈妈自渲染banner广告曝光失败，Glide图片加载失败");
                        LogUtilsBridge.writeD(TAG, "广告曝光失败，图片加载失败");
                    }
                });
            }
        }
        // These views become the clickable area passed to bindFeedAdView. The close icon is passed
        // separately so that tapping it closes the ad instead of counting as a click.
        ArrayList<View> viewList = new ArrayList<>();
        viewList.add(iv_tanx_banner_img);
        viewList.add(fl_tanx_banner_video);
        viewList.add(tv_tanx_banner_content);
        viewList.add(tv_tanx_banner_title);
        viewList.add(btn_tanx_banner_act);
        setAdPlayEventListener(tanxAdView, viewList, iv_tanx_banner_close);
        bannerLoadToShow(tanxAdView);
    }

    /**
     * Builds the player view with a listener in which both error callbacks become show failures
     * carrying the SDK code and message. The remaining callbacks only log.
     */
    private View getVideoViewAndSetListener(ITanxFeedVideoPlayer videoPlayer) {
        ITanxFeedVideoAdListener adListener = new ITanxFeedVideoAdListener() {
            @Override
            public void onVideoLoad(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoLoad");
            }

            @Override
            public void onVideoError(TanxPlayerError tanxPlayerError) {
                doAdShowFail(String.valueOf(tanxPlayerError.getCode()), tanxPlayerError.getMessage());
            }

            @Override
            public void onVideoComplete() {
                LogUtilsBridge.writeD(getLogTag(), "onVideoComplete");
            }

            @Override
            public void onVideoAdStartPlay(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoAdStartPlay");
            }

            @Override
            public void onVideoAdPaused(ITanxFeedAd iTanxFeedAd) {
                LogUtilsBridge.writeD(getLogTag(), "onVideoAdPaused");
            }

            @Override
            public void onError(TanxError tanxError) {
                doAdShowFail(String.valueOf(tanxError.getCode()), tanxError.getMessage());
            }

            @Override
            public void onProgressUpdate(long curPosition, long duration) {
                LogUtilsBridge.writeD(getLogTag(), "onProgressUpdate + ");
            }

            // Returning null supplies no custom icon view.
            @Override
            public View onCustomLoadingIcon() {
                return null;
            }

            @Override
            public View onCustomPlayIcon() {
                return null;
            }
        };
        return videoPlayer.getVideoAdView(adListener);
    }


    /**
     * 封装请求接口，并设置广告请求回调，并持有请求过的广告对象
     * 加载广告，并设置广告加载回调
     */
    private void loadAndSetAdLoadListener(ITanxRequestLoader iTanxRequestLoader, final TanxAdSlot adSlot) {
        // Each check in onSuccess returns early with a load failure, so doAdLoadSuccess runs only
        // when the first ad, its bid info and its creative item all exist. Any extra ads in the
        // list are ignored, matching the adCount of 1 in the slot.
        iTanxRequestLoader.request(adSlot, new ITanxRequestLoader.ITanxRequestListener<ITanxFeedAd>() {
            @Override
            public void onSuccess(List<ITanxFeedAd> list) {
                if (list != null && !list.isEmpty()) {
                    // The field is assigned before the remaining checks run, so it keeps this ad
                    // even when a later check reports a load failure.
                    mITanxFeedAd = list.get(0);
                } else {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。list=" + list);
                    return;
                }
                if (mITanxFeedAd == null) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。iTanxFeedAd=" + mITanxFeedAd);
                    return;
                }
                if (mITanxFeedAd.getBidInfo() == null) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。BidInfo=" + mITanxFeedAd.getBidInfo());
                    return;
                }
                CreativeItem creativeItem = mITanxFeedAd.getBidInfo().getCreativeItem();
                if (creativeItem == null) {
                    doAdLoadFailed(String.valueOf(70020), "阿里妈妈信息流自渲染广告加载成功，但是返回对象为空。CreativeItem=" + creativeItem);
                    return;
                }
                doAdLoadSuccess();
            }

            @Override
            public void onError(TanxError error) {
                doAdLoadFailed(String.valueOf(error.getCode()), error.getMessage());
            }

            @Override
            public void onTimeOut() {
                // A timeout is reported as a load failure with its own fixed code, since the SDK
                // supplies no error object here.
                doAdLoadFailed(String.valueOf(70038), "阿里妈妈信息流自渲染广告请求超时");
            }

        });
    }

    /**
     * Registers the SDK interaction callbacks on the wrapper view. Show, click and close are
     * forwarded with the retained container, which becomes null once that view has been garbage
     * collected.
     */
    private void setAdPlayEventListener(TanxAdView tanxAdView, ArrayList<View> clickViews, ImageView adCloseView) {
        mITanxFeedAd.bindFeedAdView(tanxAdView, clickViews, adCloseView, new ITanxFeedInteractionListener() {
            @Override
            public void onAdShow(ITanxFeedAd iTanxFeedAd) {
                doAdImp(mWeakReferenceContainer == null ? null : mWeakReferenceContainer.get());
            }

            @Override
            public void onAdClicked(TanxAdView tanxAdView, ITanxFeedAd iTanxFeedAd) {
                doAdClick(mWeakReferenceContainer == null ? null : mWeakReferenceContainer.get());
            }

            @Override
            public void onAdClose() {
                doAdClose(mWeakReferenceContainer == null ? null : mWeakReferenceContainer.get());
            }

            @Override
            public void onAdDislike() {
                LogUtilsBridge.writeD(getLogTag(), "onAdDislike");
            }

            @Override
            public void onExposureCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }

            @Override
            public void onClickCommitSuccess(ITanxFeedAd iTanxFeedAd) {

            }

        });
    }


    @Override
    public void toShowAd(Activity activity) {
        //创建封装view，设置播放事件回调
        createNativeAd(activity);
    }


    /**
     * 竞败通知服务端
     */
    @Override
    public void bidFail(WinAdData winAdData, boolean isLoadFail) {
        //如果广告加载失败 则不做处理
        if (isLoadFail) {
            return;
        }
        //如果广告加载成功返回了广告对象，则通知服务端广告竞价情况
        if (mITanxFeedAd != null && mITanxRequestLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = mITanxFeedAd.getBiddingInfo();
            tanxBiddingInfo.setBidResult(false);//是否竞价胜利
            tanxBiddingInfo.setWinPrice(winAdData.getPrice());//竞价胜利的出价
            tanxBiddingInfo.setAdPrice(getPrice());//广告自身价格

            mITanxFeedAd.setBiddingResult(tanxBiddingInfo);
            // biddingResult takes a list, so the single ad is wrapped in a one-element list. The
            // callback's result is only logged.
            ArrayList<ITanxFeedAd> tanxAds = new ArrayList<>();
            tanxAds.add(mITanxFeedAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流自渲染广告发起竞败上报");
            mITanxRequestLoader.biddingResult(tanxAds, result -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流自渲染广告竞败上报回调"));
            // The upstream loss is reported right after the SDK report is sent, not inside its
            // callback. It uses extra info derived from the updated bidding info.
            doBidFail(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
        } else {
            // Without a held ad or loader (never loaded, or after destroyAd), no report is sent
            // and an error entry is logged instead.
            requestErrorLogUpLoad(String.valueOf(70017), " mITanxFeedAd=" + mITanxFeedAd + ",mITanxRequestLoader=" + mITanxRequestLoader, getErrorTypeOther());
        }
    }

    @Override
    public void bidSuccess(LossAdData lossAdData) {
        //如果广告加载成功返回了广告对象，则通知服务端广告竞价情况
        if (mITanxFeedAd != null && mITanxRequestLoader != null) {
            TanxBiddingInfo tanxBiddingInfo = mITanxFeedAd.getBiddingInfo();

            // On a win, this ad's own price serves as both the win price and the ad price. For
            // example, getPrice() of 800 gives a win price of 800 and an ad price of 800.
            tanxBiddingInfo.setBidResult(true);
            tanxBiddingInfo.setWinPrice(getPrice());
            tanxBiddingInfo.setAdPrice(getPrice());

            mITanxFeedAd.setBiddingResult(tanxBiddingInfo);
            ArrayList<ITanxFeedAd> tanxAds = new ArrayList<>();
            tanxAds.add(mITanxFeedAd);
            LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流自渲染广告发起竞胜上报");
            mITanxRequestLoader.biddingResult(tanxAds, result -> LogUtilsBridge.writeD(getLogTag(), "阿里妈妈信息流自渲染广告竞胜上报回调"));
            doBidSuccess(TXInitAdapter.getBidExtraInfo(tanxBiddingInfo));
        } else {
            requestErrorLogUpLoad(String.valueOf(70016), " mITanxFeedAd=" + mITanxFeedAd + ",mITanxRequestLoader=" + mITanxRequestLoader, getErrorTypeOther());
        }
    }

    @Override
    public void destroyAd() {
        // Destroys the ad before dropping the loader and player. Afterwards the null checks in the
        // getters take their fallback paths and isUsable returns false.
        if (mITanxFeedAd != null) {
            mITanxFeedAd.destroy();
            mITanxFeedAd = null;
        }
        mITanxRequestLoader = null;
        if (mITanxFeedVideoPlayer != null) {
            mITanxFeedVideoPlayer.destroy();//销毁播放器
            mITanxFeedVideoPlayer = null;
        }
    }

    @Override
    public boolean isUsable() {
        // elapsedRealtime counts from boot and ignores wall-clock changes. For example, caching at
        // 10,000 ms and checking at 40,000 ms gives 30,000 ms; the ad is usable only if the
        // default cache time exceeds that and both the ad and the loader are still held.
        long time = SystemClock.elapsedRealtime() - getStartCacheTime();
        return mITanxRequestLoader != null && mITanxFeedAd != null && time < getDefaultCacheTime();
    }

    @Override
    public String getParentAdId() {
        if (mITanxFeedAd != null) {
            try {
                // The SDK request id serves as the parent id. If reading it throws, the fixed
                // prefix is returned with the exception trace appended; with no ad held, only the
                // prefix is returned.
                return mITanxFeedAd.getRequestId();
            } catch (Exception e) {
                return "tx_native_view" + TrackUtils.getTrackStr(e);
            }
        }
        return "tx_native_view";
    }

    @Override
    public String getLogTag() {
        return TAG;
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
    public void toLoadAd() {
        // Each load creates a fresh loader from the host activity, replacing any earlier one.
        mITanxRequestLoader = TanxCoreSdk.getSDKManager().createRequestLoader(getActivity());
        TanxAdSlot adSlot = new TanxAdSlot.Builder()
                .adCount(1)//请求广告个数为1个
                .pid(getPosId())
                .setFeedBackDialog(false)//不启用平台返回的dislike dialog
                .build();
        loadAndSetAdLoadListener(mITanxRequestLoader, adSlot);
    }

    @Override
    public int getEcpm() {
        if (mITanxFeedAd != null) {
            long ecpm = 0;
            try {
                // A bid price of 1500 returns 1500. If the bid info is null this line throws, and
                // the exception path logs the ecpm as 0 because the assignment never ran.
                ecpm = mITanxFeedAd.getBidInfo().getBidPrice();
                return new BigDecimal(ecpm).intValue();
            } catch (Exception e) {
                requestErrorLogUpLoad(String.valueOf(70035), "价格返回异常，原始价格 ecpm=" + ecpm + " 异常信息=" + TrackUtils.getTrackStr(e));
                return getExceptionBidDefaultPrice();
            }
        } else {
            // A missing ad yields its own error code and default price, separate from the
            // exception case above.
            requestErrorLogUpLoad(String.valueOf(70043), "价格获取异常，广告对象为空");
            return getAdObjIsNullBidDefaultPrice();
        }
    }

    @Override
    public String getRawEcpm() {
        if (mITanxFeedAd != null) {
            // Returns the unconverted bid price as text, for example "1500", or null when no ad is
            // held.
            return String.valueOf(mITanxFeedAd.getBidInfo().getBidPrice());
        }
        return null;
    }


    @Override
    public String getAdTitle() {
        // Each null link in the ad, bid info and creative chain returns an empty string instead of
        // throwing. getAdUserName follows the same chain to read the advertiser name.
        if (mITanxFeedAd == null) {
            return "";
        } else if (mITanxFeedAd.getBidInfo() == null) {
            return "";
        } else if (mITanxFeedAd.getBidInfo().getCreativeItem() == null) {
            return "";
        } else {
            return mITanxFeedAd.getBidInfo().getCreativeItem().getTitle();
        }
    }

    @Override
    public String getAdUserName() {
        if (mITanxFeedAd == null) {
            return "";
        } else if (mITanxFeedAd.getBidInfo() == null) {
            return "";
        } else if (mITanxFeedAd.getBidInfo().getCreativeItem() == null) {
            return "";
        } else {
            return mITanxFeedAd.getBidInfo().getCreativeItem().getAdvName();
        }
    }
}
