/*
 * Loads a splash ad through its own SDK handle, which init creates. On show, it attaches an
 * interaction listener and hands the splash view to the splash listener on the UI thread. init
 * must come before load, because load uses both that handle and the load listener that init
 * assigns. Errors, timeouts and a null ad each become a load failure. Skip and countdown end both
 * clear the ad and report a dismissal.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

public class TTSplash extends SplashAdapter {

    /**
     * Public, unlike the other adapters' singletons; null until instance() runs.
     */
    public static TTSplash _instance = null;

    private TTAdNative.SplashAdListener mSplashAdListener;

    private TTSplashAd mTTSplashAd;

    /**
     * Made in init from the SDK's ad manager for this adapter's activity, rather than taken from
     * the shared handle that TTAd holds.
     */
    private TTAdNative mTTAdNative;

    /**
     * Later calls return the first adapter and ignore their activity argument.
     */
    public static TTSplash instance(Activity activity) {
        if (_instance == null) {
            _instance = new TTSplash(activity);
        }
        return _instance;
    }

    protected TTSplash(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);

        mSplashAdListener = new TTAdNative.SplashAdListener() {

            @Override
            public void onError(int errcode, String msg) {
                LogUtils.d("TT Splash 加载失败  errrocode:" + errcode + "  errormsg:" + msg);
                _instance.onSmashAdLoadFailed(new MergeError(errcode, msg));

            }

            @Override
            public void onTimeout() {

                LogUtils.d("TT Splash 加载超时");
                _instance.onSmashAdLoadFailed(new MergeError(207, "加载超时"));
            }




            @Override
            public void onSplashAdLoad(TTSplashAd ad) {

                LogUtils.d("TT Splash 加载完成");

                // A null ad is reported as a load failure, and any previously stored ad stays in
                // place.
                if (ad == null) {
                    _instance.onSmashAdLoadFailed(new MergeError(207, "返回结果中找不到开屏广告数据"));
                    return;
                }

                mTTSplashAd = ad;

                _instance.onSmashAdLoaded();
            }



        };

        load();

    }


    @Override
    public void load() {
        super.load();

        // The accepted image size is the full device size in pixels. The orientation is 2 in
        // landscape and 1 otherwise, as in the reward request.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdId.SPLASH_ID)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(DeviceUtils.deviceWidth(mActivity), DeviceUtils.deviceHeight(mActivity))
                .setOrientation(DeviceUtils.isLandScape(mActivity) ? 2 : 1)
                .build();

        // 加载开屏广告
        mTTAdNative.loadSplashAd(adSlot, mSplashAdListener, 5000);

    }



    @Override
    public void show(ISplashListener listener, ViewGroup viewGroup, Activity activity) {
        super.show(listener, viewGroup, activity);

        // On failure, no listener is attached and the splash listener is never called.
        if (!isLoaded()) {

            onSmashAdPresentedFail("广告未加载");
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The interaction listener is attached at show time, on the UI thread, before the
                // splash view is handed over.
                mTTSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LogUtils.d("TT Splash 被点击");
                        _instance.onSmashAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LogUtils.d("TT Splash 已展示");
                        _instance.onSmashAdPresented();
                    }

                    @Override
                    public void onAdSkip() {
                        LogUtils.d("TT Splash 跳过");
                        // Skip and countdown end are handled the same way: the ad is cleared and
                        // one dismissal is reported.
                        mTTSplashAd = null;
                        _instance.onSmashAdDismissed();
                    }

                    @Override
                    public void onAdTimeOver() {
                        LogUtils.d("TT Splash 倒计时结束");
                        mTTSplashAd = null;
                        _instance.onSmashAdDismissed();
                    }
                });


                iSplashListener.onShow(mTTSplashAd.getSplashView(),null);

            }
        });

    }


    @Override
    public boolean hasAd() {

        // Reflects only the base loaded flag, not whether mTTSplashAd is still set.
        return isLoaded();
    }


}
