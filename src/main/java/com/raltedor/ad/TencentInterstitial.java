/*
 * Adapts the SDK's unified interstitial ad as an InterstitialAdapter behind one shared instance.
 * init builds a single ad listener and calls load. load first checks that an interstitial id is
 * set, then creates a new ad object limited to 10 to 20 second videos and requests it with loadAD.
 * The listener forwards SDK events to the base class and destroys the current ad object on failure
 * or close. show displays the ad on the UI thread, but only when the base class reports it loaded.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.InterstitialAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

public class TencentInterstitial extends InterstitialAdapter {


    /**
     * Single instance that every callback reports through.
     */
    private static TencentInterstitial _instance;

    /**
     * Holds the ad object from the latest load; onNoAD and onADClosed destroy whichever one is
     * current.
     */
    private UnifiedInterstitialAD mUnifiedInterstitialAD = null;

    private UnifiedInterstitialADListener mUnifiedInterstitialADListener = null;

    protected TencentInterstitial(Activity context) {
        super(context);
    }

    /**
     * Returns the first instance created, ignoring the activity passed by later calls.
     */
    public static TencentInterstitial instance(Activity context){
        if (_instance == null)
            _instance = new TencentInterstitial(context);
        return _instance;
    }
    
    @Override
    public void init() {
        super.init();
        // Rebuilt on each init; load passes it to every new ad object, so events from any load
        // reach the same base-class methods.
        mUnifiedInterstitialADListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                LogUtils.d("gdt interstitial  onADReceive  插屏加载完毕");
                // Loaded is reported as soon as the ad is received; onVideoCached only logs.
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt interstitial  onADReceive  插屏缓存完毕");
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt interstitial  onNoAD  插屏无广告  code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());

                // The failed ad object is destroyed first, since reporting the failure may already
                // start the next load(), which creates a new one.
                mUnifiedInterstitialAD.destroy();

                _instance.onSmashAdLoadFailed(new MergeError(202, "code:" + adError.getErrorCode() + "  msg:" + adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {
                LogUtils.d("gdt interstitial  onADOpened  插屏打开");
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt interstitial  onADOpened  插屏曝光");
            }

            @Override
            public void onADClicked() {
                LogUtils.d("gdt interstitial  onADOpened  插屏点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADLeftApplication() {
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                LogUtils.d("gdt interstitial  onADOpened  插屏关闭");
                // The closed ad object is destroyed before the base is told, because the dismissal
                // reloads at once and the new ad object takes this field.
                mUnifiedInterstitialAD.destroy();
                _instance.onSmashAdDismissed();
            }
        };
        load();
    }

    // 将自动播放策略换算为视频播放策略，0 时按当前是否连接wifi决定
    private int getVideoPlayPolicy(int videoPlayPolicy, Context context) {
        // Uses the same mapping as the full-video adapter: 1 stays 1 and 2 stays 2, 0 gives 1 on
        // connected wifi and 2 otherwise, and anything else gives 0.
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
        // A null or empty id ends the load with a failure before any SDK object is created, so
        // mUnifiedInterstitialAD keeps its previous value.
        if(TextUtils.isEmpty(TencentAdId.INTERSTITIAL_ID)){
            onSmashAdLoadFailed(new MergeError(202, "插屏广告id不存在"));
            return;
        }
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(mActivity, TencentAdId.INTERSTITIAL_ID, mUnifiedInterstitialADListener);

        // No media listener is set here, so video playback events are not observed by this
        // adapter.
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setAutoPlayPolicy(1)
                .setDetailPageMuted(false)
                .build();

        mUnifiedInterstitialAD.setVideoOption(option); // 设置视频选项
        mUnifiedInterstitialAD.setMinVideoDuration(10); // 设置允许下载广告最小视频秒数
        // The 20 second cap is shorter than the full-video adapter's 30.
        mUnifiedInterstitialAD.setMaxVideoDuration(20); // 设置允许下载广告最大视频秒数
        mUnifiedInterstitialAD.setVideoPlayPolicy(getVideoPlayPolicy(option.getAutoPlayPolicy(), mActivity)); // 设置视频播放策略
        // loadAD pairs with show() below, where the full-video adapter uses loadFullScreenAD and
        // showFullScreenAD.
        mUnifiedInterstitialAD.loadAD();
    }

    /**
     * 展示广告.
     */
    @Override
    public void show() {
        super.show();

        //如果没加载完成,通知播放失败,不能播放;

        if(isLoaded() == false){

            // Reports a presentation failure at once on the calling thread when nothing is loaded.
            onSmashAdPresentedFail("插屏广告未加载");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs on the UI thread whichever thread called show.
                mUnifiedInterstitialAD.show();
            }
        });
    }

    @Override
    public boolean hasAd() {
        return isLoaded();
    }
}
