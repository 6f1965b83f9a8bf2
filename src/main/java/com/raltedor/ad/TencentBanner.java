/*
 * Wraps the ad SDK's unified banner view as a BannerAdapter that the merge layer drives through
 * one shared instance. init builds one listener and then starts load. load swaps a fresh banner
 * view into the container on the UI thread and shows it at once if the container is visible. SDK
 * callbacks go to the base class as loaded, failed, clicked, dismissed or left-application events.
 * destroyAd and destroyAndSwitchAd tear the view down before another ad source takes over.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.BannerAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class TencentBanner extends BannerAdapter {


    /**
     * Shared instance created by instance(); every listener callback reports through it instead of
     * through this.
     */
    private static TencentBanner _instance;
    /**
     * 广点通的Banner广告对象
     */
    private UnifiedBannerView mBannerView = null;

    /**
     * Built once in init and passed to every banner view that load creates, so repeated init calls
     * keep the same listener.
     */
    private UnifiedBannerADListener listener = null;

    private TencentBanner(Activity context, ViewGroup adContainer) {
        super(context, adContainer);
    }

    /**
     * Creates the adapter lazily; later calls return the first instance and ignore the activity
     * and container they pass.
     */
    public static TencentBanner instance(Activity context, ViewGroup adContainer) {
        if (_instance == null)
            _instance = new TencentBanner(context, adContainer);
        return _instance;
    }

    @Override
    public void init() {
        super.init();
        // The null check keeps the first listener when init runs again, but load still runs on
        // every init.
        if (listener == null) {
            listener = new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError e) {
                    LogUtils.d("gdt  Banner广告加载失败 errcode:" + e.getErrorCode() + "   errmsg:" + e.getErrorMsg());
                    MergeError error = new MergeError(201, "code:" + e.getErrorCode() + "  msg:" + e.getErrorMsg());
                    // Removes and destroys the failed view on the UI thread first, then reports the
                    // failure, so the reload that the report starts keeps its new view.
                    destroyAd();
                    _instance.onSmashAdLoadFailed(error);
                }

                @Override
                public void onADReceive() {
                    LogUtils.d("gdt  Banner广告加载成功");
                    _instance.onSmashAdLoaded();
                }

                @Override
                public void onADExposure() {
                    LogUtils.d("gdt  Banner广告曝光");
                }

                @Override
                public void onADClosed() {
                    LogUtils.d("gdt  Banner广告被关闭");
                    _instance.onSmashAdDismissed();
                }

                @Override
                public void onADClicked() {
                    LogUtils.d("gdt  Banner广告被点击");
                    _instance.onSmashAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtils.d("gdt  Banner onADLeftApplication");
                    _instance.onSmashAdLeftApplication();
                }

                @Override
                public void onADOpenOverlay() {
                    LogUtils.d("gdt  Banner onADOpenOverlay");
                }

                @Override
                public void onADCloseOverlay() {
                    LogUtils.d("gdt  Banner onADCloseOverlay");
                }
            };
        }
        load();
    }

    @Override
    public void load() {
        super.load();
        // Without a container there is nowhere to attach the view, so the failure is reported on
        // the calling thread and no UI work is queued.
        if(adContainer == null){
            _instance.onSmashAdLoadFailed(new MergeError(201,  "Banner广告,广告容器为空"));
            return;
        }
        // runOnUiThread runs the block at once when already on the UI thread and posts it
        // otherwise, so the view changes below never run off the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Clearing the container and destroying the previous view before creating the
                    // new one keeps at most one banner view attached; mTop picks the layout params
                    // through getBannerParams.
                    if (adContainer != null)
                        adContainer.removeAllViews();
                    if (mBannerView != null)
                        mBannerView.destroy();
                    mBannerView = new UnifiedBannerView(mActivity, TencentAdId.BANNER_ID, listener);
                    adContainer.addView(mBannerView, getBannerParams(mTop));
                    mBannerView.loadAD();
                    LogUtils.d(getAdType()+ ", [聚合], load ad, 当前广告容器是否可见: "+(adContainer.getVisibility() == View.VISIBLE) + ", " + Thread.currentThread() + ", " + Thread.currentThread().getName() + ", " + Looper.getMainLooper().getThread());
                    // If the container is already visible, the banner is shown right away at the
                    // mTop position; otherwise display waits for a later show call.
                    if (adContainer.getVisibility() == View.VISIBLE) {
                        show(mTop);
                    }
                } catch (Throwable e) {
                    // Errors here are logged and reported as a failed load.
                    LogUtils.e(getAdType()+", [聚合], load失败", e);
                    _instance.onSmashAdLoadFailed(new MergeError(201, "Banner广告加载异常: " + e));
                }
            }
        });
    }

    @Override
    public void destroyAndSwitchAd() {
        // The order matters: view teardown is queued first, then the destroyed event is reported,
        // and only then does the base class switch sources.
        LogUtils.d(getAdType()+", [聚合], 要注销了哦...");
        destroyAd();
        onSmashAdDestroyed();
        super.destroyAndSwitchAd();
    }

    @Override
    public boolean hasAd() {
        // Answers from the base class's isLoaded state, not from whether mBannerView exists.
        return isLoaded();
    }

    /**
     * 注销广告view
     */
    void destroyAd() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adContainer != null) {
                        adContainer.removeAllViews();
                    }
                    if (mBannerView != null) {
                        mBannerView.destroy();
                        // Nulling the field means a later load finds nothing to destroy and does
                        // not destroy the same view twice.
                        mBannerView = null;
                    }
                } catch (Throwable e) {
                    // Teardown errors are only logged; no failure event is sent.
                    LogUtils.e(getAdType()+", [聚合], 注销失败", e);
                }
            }
        });
    }
}
