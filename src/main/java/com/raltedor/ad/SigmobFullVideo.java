/*
 * Adapts the Sigmob full-screen video SDK to the merge framework's FullVideoAdapter as a
 * singleton. init binds a listener to the SDK's shared ad object, builds one request for
 * FULL_VIDEO_ID and starts the first load; load, show and hasAd reuse that request. SDK callbacks
 * are forwarded to the base adapter's onSmash methods. The mFullVideoComplete flag, reset at play
 * start and set at play end, decides at close whether the view counts as rewarded or dismissed.
 */
package com.raltedor.ad;

import android.app.Activity;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import java.util.HashMap;

public class SigmobFullVideo extends FullVideoAdapter {
    private static SigmobFullVideo _instance;

    private SigmobFullVideo(Activity activity) {
        super(activity);
    }

    /**
     * The activity is used only on the first call; later calls return the existing adapter with
     * its original activity.
     */
    public static SigmobFullVideo instance(Activity activity) {
        if(_instance == null) {
            _instance = new SigmobFullVideo(activity);
        }
        return _instance;
    }

    /**
     * True only once the current video has played to its end; read when the ad closes.
     */
    private boolean mFullVideoComplete = false;

    private WindFullScreenVideoAd mWindFullScreenVideoAd;
    private WindFullScreenAdRequest mWindFullScreenAdRequest;
    private WindFullScreenVideoAdListener mWindFullScreenVideoAdListener;

    @Override
    public void init() {
        super.init();
        mWindFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        mWindFullScreenVideoAdListener = new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoadSuccess(String s) {
                LogUtils.d("SigMob  全屏视频加载成功");
                // _instance is this adapter, since the private constructor is reachable only
                // through instance.
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onFullScreenVideoAdPlayStart(String s) {
                LogUtils.d("SigMob  全屏视频广告展示成功...");
                mFullVideoComplete = false;
                _instance.onSmashAdPresented();
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String s) {
                LogUtils.d("SigMob  全屏视频广告播放完毕...");
                mFullVideoComplete = true;
            }

            @Override
            public void onFullScreenVideoAdClicked(String s) {
                LogUtils.d("SigMob  全屏视频被点击...");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onFullScreenVideoAdClosed(String s) {
                LogUtils.d("SigMob  全屏视频广告被关闭...");
                // Reward is reported on close rather than at play end; e.g. a user who watches to
                // the end and then closes gets onSmashAdReward, one who closes early gets
                // onSmashAdDismissed, never both.
                if(mFullVideoComplete) {
                    _instance.onSmashAdReward();
                } else {
                    _instance.onSmashAdDismissed();
                }
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
                LogUtils.d("SigMob  全屏视频广告播放错误:  code=" + windAdError.getErrorCode() + "  msg= " + windAdError.getMessage());
                _instance.onSmashAdPresentedFail(windAdError.getMessage());
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
                LogUtils.d("SigMob  全屏视频广告加载失败 error:" + windAdError.getMessage());
                // Load failures are wrapped in a MergeError with code 204 and the SDK's message.
                _instance.onSmashAdLoadFailed(new MergeError(204, windAdError.getMessage()));
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String s) {

            }
        };
        mWindFullScreenVideoAd.setWindFullScreenVideoAdListener(mWindFullScreenVideoAdListener);
        // Built from SigmobAdId.FULL_VIDEO_ID as it stands at init time, so initAdId must have run
        // before init.
        mWindFullScreenAdRequest = new WindFullScreenAdRequest(SigmobAdId.FULL_VIDEO_ID, "", new HashMap<String, String>());
        load();
    }

    @Override
    public void load() {
        super.load();
        mWindFullScreenVideoAd.loadAd(mActivity,mWindFullScreenAdRequest);
    }

    @Override
    public void show() {
        super.show();
        // With nothing ready, a present failure is reported and the SDK is never called.
        if(!hasAd()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        try {
            mWindFullScreenVideoAd.show(mActivity,mWindFullScreenAdRequest);
        }
        catch (IllegalArgumentException e) {
            // An IllegalArgumentException from the SDK's show is reported as a present failure
            // instead of propagating.
            onSmashAdPresentedFail(e.getMessage());
        }
    }

    @Override
    public boolean hasAd() {
        // Before init both fields are null, so this returns false rather than throwing.
        if(mWindFullScreenVideoAd == null || mWindFullScreenAdRequest == null) {
            return false;
        }
        return mWindFullScreenVideoAd.isReady(mWindFullScreenAdRequest.getPlacementId());
    }
}
