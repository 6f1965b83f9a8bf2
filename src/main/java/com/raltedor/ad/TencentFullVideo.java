/*
 * Adapts the SDK's unified full-screen interstitial ad as a FullVideoAdapter behind one shared
 * instance. init builds a media listener and an ad listener, then calls load. load creates a new
 * ad object limited to 10 to 30 second videos and requests a full-screen ad. show hands that ad to
 * the SDK on the UI thread, but only once the base class reports it loaded. The mFullVideoComplete
 * flag links the two listeners: onADOpened clears it, onVideoComplete sets it, and onADClosed
 * reads it to choose between a reward and a plain dismissal.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;

public class TencentFullVideo extends FullVideoAdapter {
    /**
     * Single instance returned by instance() and used by every callback.
     */
    private static TencentFullVideo _instance;

    /**
     * Replaced on each load; the listeners destroy whichever object the field holds when they
     * fire.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;
    /**
     * Completion flag for one showing. For example, open clears it and playback to the end sets
     * it, so closing reports a reward; closing before the end leaves it false and reports a
     * dismissal.
     */
    private boolean mFullVideoComplete = false;

    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = null;
    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener = null;

    protected TencentFullVideo(Activity context) {
        super(context);
    }

    /**
     * Returns the first instance created, ignoring the activity passed by later calls.
     */
    public static TencentFullVideo instance(Activity context){
        if (_instance == null)
            _instance = new TencentFullVideo(context);
        return _instance;
    }

    @Override
    public void init() {
        super.init();

        // Both listeners are rebuilt on every init with no null check; load attaches the current
        // ones to each new ad object.
        mUnifiedInterstitialMediaListener = new UnifiedInterstitialMediaListener() {
            @Override
            public void onVideoInit() {
                LogUtils.d("gdt fullvideo  onVideoInit 视频开始初始化");
            }

            @Override
            public void onVideoLoading() {
                LogUtils.d("gdt fullvideo  onVideoLoading 视频加载中");
            }

            @Override
            public void onVideoReady(long l) {
                LogUtils.d("gdt fullvideo  onVideoReady 视频准备完成");
            }

            @Override
            public void onVideoStart() {
                LogUtils.d("gdt fullvideo  onVideoStart 视频开始播放");
            }

            @Override
            public void onVideoPause() {
                LogUtils.d("gdt fullvideo  onVideoPause 视频暂停播放");
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("gdt fullvideo  onVideoComplete 视频播放完成");
                // Read by onADClosed to decide whether this showing earns a reward.
                mFullVideoComplete = true;
            }

            @Override
            public void onVideoError(AdError adError) {
                LogUtils.d("gdt fullvideo  onVideoError 视频播放错误");
            }

            @Override
            public void onVideoPageOpen() {
                LogUtils.d("gdt fullvideo  onVideoPageOpen 视频页面打开");
            }

            @Override
            public void onVideoPageClose() {
                LogUtils.d("gdt fullvideo  onVideoPageClose 视频页面关闭");
            }
        };

        mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.d("gdt fullvideo  onADReceive 加载完毕");
                // Loaded is reported when the ad is received; onVideoCached below only logs.
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt fullvideo  onADReceive  缓存完毕");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt fullvideo  onNoAD  无广告  code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());

                // The failed ad object is destroyed before the failure is reported, since that may
                // start the next load(), which always creates a new one.
                mUnifiedInterstitialAD.destroy();
                _instance.onSmashAdLoadFailed(new MergeError(204, "code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
                LogUtils.d("gdt fullvideo  onADOpened  打开");
                _instance.onSmashAdPresented();
                // Cleared after the presented event, so each showing starts without a completion
                // left over from the previous one.
                mFullVideoComplete = false;
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt fullvideo  onADOpened  曝光");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("gdt fullvideo  onADOpened  点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                LogUtils.d("gdt fullvideo  onADClosed  关闭");
                // A reward is given only if onVideoComplete fired during this showing. The closed
                // ad object is destroyed first, as either report reloads into this field.
                mUnifiedInterstitialAD.destroy();
                if (mFullVideoComplete) {
                    _instance.onSmashAdReward();
                } else {
                    _instance.onSmashAdDismissed();
                }
            }
        };
        load();
    }

    // 将自动播放策略换算为视频播放策略，0 时按当前是否连接wifi决定
    private int getVideoPlayPolicy(int videoPlayPolicy, Context context) {
        // Maps 1 to 1 and 2 to 2. A value of 0 gives 1 when a wifi network is connected and 2
        // otherwise, including when no wifi info is returned. Any other value gives 0.
        if (videoPlayPolicy == 1) {
            return 1;
        }
        if (videoPlayPolicy == 0) {
            NetworkInfo networkInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return (networkInfo == null || !networkInfo.isConnected()) ? 2
                    : 1;
        }
        if (videoPlayPolicy == 2) {
            return 2;
        }
        return 0;
    }

    @Override
    public void load() {
        super.load();
        // A new ad object is created on every load; the listeners destroy it on failure or after
        // it closes.
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, TencentAdId.FULL_VIDEO_ID, mUnifiedInterstitialADListener);

        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false) // 设置自动播放是否需要静音
                .setAutoPlayPolicy(1) // 设置自动播放策略
                .setDetailPageMuted(false) // 设置详情页是否静音
                .build();

        mUnifiedInterstitialAD.setMediaListener(mUnifiedInterstitialMediaListener);
        mUnifiedInterstitialAD.setVideoOption(option); // 设置视频选项
        mUnifiedInterstitialAD.setMinVideoDuration(10); // 设置允许下载广告最小视频秒数
        mUnifiedInterstitialAD.setMaxVideoDuration(30); // 设置允许下载广告最大视频秒数
        // load sets the auto-play policy to 1, so if the option reports that value back, this
        // passes 1 and the wifi check is never reached.
        mUnifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), mActivity)); // 设置视频播放策略
        mUnifiedInterstitialAD.loadFullScreenAD();
    }

    /**
     * 展示广告.
     */
    @Override
    public void show() {
        super.show();

        //如果没加载完成,通知播放失败,不能播放;

        if(isLoaded() == false){

            // Fails at once on the calling thread when nothing is loaded, without calling the SDK.
            onSmashAdPresentedFail("全屏视频广告未加载");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Display always runs on the UI thread, whichever thread called show.
                mUnifiedInterstitialAD.showFullScreenAD(mActivity);
            }
        });
    }

    @Override
    public boolean hasAd() {
        return isLoaded();
    }

}
