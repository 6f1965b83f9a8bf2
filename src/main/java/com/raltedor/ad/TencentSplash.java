/*
 * Wraps the com.qq.e splash SDK behind the SplashAdapter base as one shared instance. init builds
 * the listener and then calls load, which creates a new SplashAD with that listener and only
 * fetches it. show checks the loaded state and then posts to mHandler, where the ad is shown in
 * the given ViewGroup and the splash listener is told it is showing. SDK callbacks for dismiss,
 * no-ad, present, click and load are forwarded to the base through _instance, while tick and
 * exposure are only logged.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.view.SkipView;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class TencentSplash extends SplashAdapter {

    private SplashAD mSplashAD;
    private SkipView mSkipView;
    private SplashADListener mSplashADListener;

    /**
     * Unlike the other adapters, this instance field is public, so other code can read or replace
     * it directly.
     */
    public static TencentSplash _instance;

    /**
     * The activity from the first call is kept; later arguments are ignored.
     */
    public static TencentSplash instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentSplash(activity);
        }
        return _instance;
    }

    protected TencentSplash(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();
        //开屏广告初始化
        mSplashADListener = new SplashADListener() {
            @Override
            public void onADDismissed() {
                LogUtils.d("gdt   Splash  onADDismissed");
                //广告关闭
                _instance.onSmashAdDismissed();
            }

            @Override
            public void onNoAD(AdError adError) {
                LogUtils.d("gdt   Splash  onNoAD  errorCode:" + adError.getErrorCode() + "   errorMsg:" + adError.getErrorMsg());
                //拉取失败
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                LogUtils.d("gdt   Splash  onADPresent");
                //广告展示
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADClicked() {
                // The click is forwarded before it is logged.
                _instance.onSmashAdClicked();
                LogUtils.d("gdt   Splash  onADClicked");
                //广告被点击
            }

            @Override
            public void onADTick(long l) {
                LogUtils.d("gdt   Splash  onADTick : " + l);
                //倒计时
            }

            @Override
            public void onADExposure() {
                LogUtils.d("gdt   Splash  onADExposure");
                //广告曝光
            }

            @Override
            public void onADLoaded(long l) {
                //广告数据加载成功
                LogUtils.d("gdt   Splash  onADLoaded : " + l);

                // Loaded is reported when the fetch succeeds, before anything is shown, because
                // load only fetches.
                _instance.onSmashAdLoaded();
            }
        };
        // Called after the listener is assigned, because load passes mSplashADListener to the new
        // SplashAD.
        load();
    }

    @Override
    public void load() {
        super.load();
        // Each load replaces mSplashAD with a fresh object, so show always uses the most recent
        // fetch.
        mSplashAD = new SplashAD(mActivity, TencentAdId.SPLASH_ID, mSplashADListener, 3000);
        mSplashAD.fetchAdOnly();
    }

    @Override
    public void show(ISplashListener listener, ViewGroup viewGroup, Activity activity) {
        super.show(listener, viewGroup, activity);

        // Without a loaded ad, nothing is posted and a presentation failure is reported instead.
        if (!isLoaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        //延时1毫秒后展示
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This runs on mHandler's thread one millisecond after show returns, using the
                // viewGroup passed to show.
                mSplashAD.showAd(viewGroup);
                //展示
                iSplashListener.onShow(null, mSkipView);
            }
        }, 1);
    }

    @Override
    public boolean hasAd() {
        return isLoaded();
    }

}
