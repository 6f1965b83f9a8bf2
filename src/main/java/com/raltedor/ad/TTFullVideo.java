/*
 * Adapts the ad SDK's full-screen video ad as a single shared FullVideoAdapter. init() builds one
 * interaction listener and then calls load(). Each load() builds a fresh AdSlot, stores the ad
 * returned by the request and reports it loaded only once the video is cached. show() attaches the
 * listener and starts playback on the UI thread. The listener tracks whether playback reached the
 * end, so that closing the ad reports either a reward or a plain dismissal.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

/*
        穿山甲的适配器
*/

public class TTFullVideo extends FullVideoAdapter {

    /**
     * Created by the first instance() call; the SDK callbacks report through it.
     */
    private static TTFullVideo _instance;
    /**
     * Set by onVideoComplete, cleared in onAdShow and read in onAdClose to pick between reward and
     * dismissal.
     */
    private boolean mFullVideoComplete = false;
    public TTFullScreenVideoAd mTTFullScreenVideoAd;
    public TTNativeExpressAd.AdInteractionListener mAdInteractionListener;
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;

    public static TTFullVideo instance(Activity activity) {
        if (_instance == null) {
            _instance = new TTFullVideo(activity);
        }
        return _instance;
    }

    private TTFullVideo(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();

        //广告展示的监听
        mFullScreenVideoAdInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogUtils.d("tt  全屏视频广告展示成功...");
                // Reset at each display, so a completion from an earlier showing cannot turn this
                // close into a reward.
                mFullVideoComplete = false;
                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("tt  全屏视频广告下载条被点击...");
            }

            @Override
            public void onAdClose() {
                LogUtils.d("tt  全屏视频广告被关闭...");
               
                // A close after full playback reports a reward, while a close after a skip reports
                // a dismissal.
                if (mFullVideoComplete) {
                    _instance.onSmashAdReward();
                } else {
                    _instance.onSmashAdDismissed();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("tt  全屏视频广告播放完毕...");
                mFullVideoComplete = true;
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("tt  全屏视频广告跳过");
            }
        };

        load();
    }

    @Override
    public void load() {
        super.load();

        // The id is read on every load, and an empty id fails with code 204 before any request is
        // sent.
        String codeId = TTAdId.FULL_VIDEO_ID;
        LogUtils.d("全屏视频 codeId :" + codeId);
        if (TextUtils.isEmpty(codeId)) {
            onSmashAdLoadFailed(new MergeError(204, "全屏视频广告id不存在"));
            return;
        }

        //创建全屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(DeviceUtils.px2dip(mActivity, DeviceUtils.deviceWidth(mActivity)), DeviceUtils.px2dip(mActivity, DeviceUtils.deviceHeight(mActivity)))
                .setImageAcceptedSize(200, 300)
                .setOrientation(DeviceUtils.isLandScape(mActivity) ? 2 : 1)
                .build();
        //请求广告
        TTAd.instance().mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogUtils.d("tt  全屏视频广告加载失败 errcode:" + code + "   errmsg:" + msg);
                _instance.onSmashAdLoadFailed(new MergeError(204, "code:" + code + "   msg:" + msg));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // A null ad counts as a load failure.
                if (ttFullScreenVideoAd == null) {
                    _instance.onSmashAdLoadFailed(new MergeError(204, "加载结果中没有找到全屏视频广告数据"));
                    return;
                }
                LogUtils.d("tt全屏视频广告加载成功...");
                // The ad is kept, but loaded is reported only later in onFullScreenVideoCached.
                mTTFullScreenVideoAd = ttFullScreenVideoAd;
            }

            @Override
            public void onFullScreenVideoCached() {
                LogUtils.d("tt 全屏视频广告缓存成功...");
                _instance.onSmashAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Whether an ad is ready comes from the base class, and a call without one reports a
        // presentation failure instead of showing.
        if (!isLoaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        // The listener is attached and the video shown on the UI thread, so show() can be called
        // from any thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(mFullScreenVideoAdInteractionListener);

                //展示广告
                mTTFullScreenVideoAd.showFullScreenVideoAd(mActivity);
            }
        });
    }



    @Override
    public boolean hasAd() {
        return isLoaded();
    }

}
