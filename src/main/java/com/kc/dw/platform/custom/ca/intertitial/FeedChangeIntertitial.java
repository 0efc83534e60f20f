/*
 * Shows a feed ad, stored by createIntertitialAd, as a full-screen interstitial by starting
 * SsdInterstitialActivity. showAd hands off to showNativeAd, which reads the first of the ad's
 * image URLs. For non-video ads it downloads and decodes that image. For video ads it checks the
 * link and then grabs a frame. Both paths use the picture's size to pick a layout before
 * launching. The ad and adapter reach the activity through static setters, layout type and size go
 * in intent extras, and failures are reported to the adapter through changeRenderError.
 */
package com.kc.dw.platform.custom.ca.intertitial;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.kc.dw.activity.SsdInterstitialActivity;
import com.kc.dw.core.ad.SsdAdSlot;
import com.kc.dw.core.ad.interstitial.InterstitialCommonAdLoader;
import com.kc.dw.core.domain.HttpResponse;
import com.kc.dw.core.exception.ErrorCode;
import com.kc.dw.core.safe.SafeRunnable;
import com.kc.dw.core.utils.HttpCallback;
import com.kc.dw.core.utils.HttpUtil;
import com.kc.dw.core.utils.LogUtil;
import com.kc.dw.core.utils.SdkHandler;
import com.kc.dw.core.utils.SsdAdPatternType;
import com.kc.dw.core.utils.ThreadPoolUtil;
import com.kc.dw.core.utils.VideoLinkChecker;
import com.kc.dw.platform.custom.CustomInfo;
import com.kc.dw.platform.custom.recycler.MsCustomRecyclerFeedAd;
import com.qihoo.SdkProtected.OSETSDK.a_2;

import java.io.IOException;
import java.util.HashMap;

@a_2
public class FeedChangeIntertitial implements IIntertitialChangeAd<MsCustomRecyclerFeedAd> {

    private static final String TAG = "FeedChangeIntertitial";
    /**
     * Layout code put in the intent: 1 is the default, switched to 2 when the measured height
     * exceeds the width, e.g. 720x1280 gives 2 while 1280x720 or a square stays 1; nothing sets it
     * back to 1, so a later measurement on the same instance keeps 2.
     */
    int layoutType = 1;
    /**
     * Receives the render errors and is handed to the activity as its ad wrapper; set only by the
     * constructor.
     */
    final IntertitialChangeAdapter intertitialChangeAdapter;
    /**
     * Feed ad to display, set by createIntertitialAd; its first image URL is the picture for image
     * ads and the video source for video ads.
     */
    MsCustomRecyclerFeedAd ad;
    private SsdAdSlot adSlot;
    /**
     * Pixel size of the decoded picture or video frame, sent as layout_width and layout_height;
     * stays 0 unless a measurement succeeded.
     */
    int width;
    int height;

    public FeedChangeIntertitial(IntertitialChangeAdapter intertitialChangeAdapter) {
        this.intertitialChangeAdapter = intertitialChangeAdapter;
    }

    /**
     * Publishes the ad and adapter through the activity's static setters before starting it, so
     * the activity can read them once created, and copies the current layout fields into the
     * extras; used by the video path, while the image path builds the same intent inline with the
     * loader cast to InterstitialCommonAdLoader.
     */
    final void jumpToActivity(Context activity) {
        SsdInterstitialActivity.setSdkAd(ad);
        SsdInterstitialActivity.setAdWrapper(intertitialChangeAdapter);
        Intent intent = new Intent(activity, SsdInterstitialActivity.class);
        intent.putExtra("isVideoAutoPlay", intertitialChangeAdapter.getAdLoader().getIsVideoAutoPlay());
        intent.putExtra("isClickToClose", intertitialChangeAdapter.getAdLoader().getIsClickToClose());
        intent.putExtra("layout_type", layoutType);
        intent.putExtra("layout_width", width);
        intent.putExtra("layout_height", height);
        activity.startActivity(intent);
    }

    /**
     * Every failure on this path ends in changeRenderError with "load image error".
     */
    private void loadImageType(Activity activity, String imgUrl) {
        // The image bytes arrive in this callback, which decodes them, measures them and launches
        // the activity.
        HttpUtil.requestBytes(imgUrl, new HttpCallback() {
            @Override
            public void onFailure(IOException e) {
                //加载图片失败
                if (intertitialChangeAdapter != null) {
                    intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
                }
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        try {
                            byte[] bytes = response.getResponseBody();
                            // A missing or empty body counts as a failed load and returns before
                            // any decoding.
                            if (bytes == null || bytes.length <= 0) {
                                if (intertitialChangeAdapter != null) {
                                    intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
                                }
                                return;
                            }
                            // decodeByteArray returns null for bytes it cannot decode, so the
                            // getWidth call then throws and the inner catch reports it.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            width = bitmap.getWidth();
                            height = bitmap.getHeight();
                            //调用显示图片
                            if (height > width) {
                                layoutType = 2;
                            }
                            SsdInterstitialActivity.setSdkAd(ad);
                            SsdInterstitialActivity.setAdWrapper(intertitialChangeAdapter);
                            Intent intent = new Intent(activity, SsdInterstitialActivity.class);
                            intent.putExtra("isVideoAutoPlay", ((InterstitialCommonAdLoader)intertitialChangeAdapter.getAdLoader()).getIsVideoAutoPlay());
                            intent.putExtra("isClickToClose", ((InterstitialCommonAdLoader)intertitialChangeAdapter.getAdLoader()).getIsClickToClose());
                            intent.putExtra("layout_type", layoutType);
                            intent.putExtra("layout_width", width);
                            intent.putExtra("layout_height", height);
                            activity.startActivity(intent);
                        } catch (Throwable e) {
                            //加载图片失败
                            if (intertitialChangeAdapter != null) {
                                intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
                            }
                            e.printStackTrace();
                        }
                    } else {
                        //加载图片失败
                        if (intertitialChangeAdapter != null) {
                            intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
                        }
                    }
                } catch (Throwable throwable) {
                    //加载图片失败
                    if (intertitialChangeAdapter != null) {
                        intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
                    }
                    throwable.printStackTrace();
                }
            }
        });
    }

    /**
     * The frame is fetched on a pool thread because setDataSource with a URL reads from the
     * network. The frame only decides the layout. The retriever is released once the frame is
     * fetched or the fetch fails.
     */
    private void loadVideoType(Activity activity) {
        ThreadPoolUtil.Holder.INSTANCE.execute(new SafeRunnable() {
            public void safeRun() {
                //获取视频的第一帧，判断视频的宽、高、加载时间是否正常
                try {
                    // The timer spans both setDataSource and frame extraction, so a slow network
                    // read counts toward the 1000 ms limit below.
                    long startTime = System.currentTimeMillis();
                    MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                    Bitmap bmp;
                    try {
                        // Passes the URL with an empty header map.
                        mmr.setDataSource(ad.getImgUrls()[0], new HashMap<String, String>());
                        bmp = mmr.getFrameAtTime();
                    } finally {
                        mmr.release();
                    }
                    long totalTime = System.currentTimeMillis() - startTime;
                    // A missing frame, or one that took 1000 ms or more, does not fail the show:
                    // the activity opens with the current layout fields, e.g. a 1200 ms fetch on a
                    // fresh instance launches with layout 1 and size 0x0, and this launch runs on
                    // the pool thread.
                    if (bmp == null || totalTime >= 1000) {
                        //未及时取得第一帧，按默认布局显示
                        jumpToActivity(activity);
                        return;
                    }
                    // The measured fields are written and the activity started on the UI thread;
                    // an exception there is only printed and not passed to the adapter.
                    SdkHandler.getInstance().runOnUiThread(new SafeRunnable() {
                        public void safeRun() {
                            try {
                                height = bmp.getHeight();
                                width = bmp.getWidth();

                                if (height > width) {
                                    layoutType = 2;
                                }
                                jumpToActivity(activity);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Throwable e) {
                    // Reached when setDataSource or getFrameAtTime throws, e.g. on a network
                    // error; uses the same message as a failed link check.
                    if (intertitialChangeAdapter != null) {
                        intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "插屏视频渲染失败");
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * With a null activity nothing is shown and no error is reported.
     */
    private void showNativeAd(Activity activity) {
        if (activity != null) {
            SsdInterstitialActivity.setCustomAd(intertitialChangeAdapter);
            // Every pattern other than VIDEO goes down the image path.
            if (ad.getAdPatternType() != SsdAdPatternType.VIDEO) {
                loadImageType(activity, ad.getImgUrls()[0]);
                return;
            }

            try {
                // The link is validated before any frame is fetched; only success continues to
                // loadVideoType.
                VideoLinkChecker.check(ad.getImgUrls()[0], new VideoLinkChecker.Callback() {
                    @Override
                    public void fail() {
                        //视频链接无效
                        LogUtil.d(TAG, "videoLinkValid=false");

                        if (intertitialChangeAdapter != null) {
                            intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "插屏视频渲染失败");
                        }
                    }

                    @Override
                    public void success() {
                        LogUtil.d(TAG, "videoLinkValid=true");
                        loadVideoType(activity);
                    }
                });
            } catch (Exception e) {
                // Catches a throw raised before or during the check call, e.g. an empty URL array,
                // and reports it with the video message instead of the showAd fallback.
                if (intertitialChangeAdapter != null) {
                    intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "插屏视频渲染失败");
                }
                e.printStackTrace();
            }
        }
    }

    @Override
    public void createIntertitialAd(Context context, MsCustomRecyclerFeedAd ad, SsdAdSlot adSlot, CustomInfo customInfo) {
        // Only stores the ad and slot; nothing loads here, and the context and customInfo are not
        // kept.
        this.ad = ad;
        this.adSlot = adSlot;
    }

    @Override
    public void showAd(Activity activity) {
        // Catches a null ad when createIntertitialAd was not called, or an empty URL array on the
        // image path, and reports it as a render error.
        try {
            showNativeAd(activity);
        } catch (Throwable t) {
            if (intertitialChangeAdapter != null) {
                // Uses the image-path message even when the failure came from a video ad.
                intertitialChangeAdapter.changeRenderError(ErrorCode.RENDER_ERROR, "load image error");
            }
            t.printStackTrace();
        }
    }

}
