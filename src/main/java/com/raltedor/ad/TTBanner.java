/*
 * Wraps the ad SDK's native express banner as a single shared BannerAdapter. init() builds the
 * AdSlot and both listeners once, then calls load(), which requests a banner through the shared
 * TTAd.instance().mTTAdNative. The load callback keeps the first ad, attaches the interaction
 * listener and starts rendering, and a successful render places the view in adContainer. A request
 * error, an empty result or a render failure each destroys any held ad and reports a failure with
 * code 201. destroyAndSwitchAd() empties and hides the container, releases the ad and notifies the
 * base class.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.BannerAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.util.List;

public class TTBanner extends BannerAdapter {
    /**
     * Created by the first instance() call; later calls return it and ignore their arguments, and
     * the callbacks below report through it.
     */
    private static TTBanner _instance;
    private TTNativeExpressAd mTTBannerAd;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerAdInteractionListener;
    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener;
    private AdSlot mAdSlot;

    public static TTBanner instance(Activity activity, ViewGroup adContainer) {
        if (_instance == null) {
            _instance = new TTBanner(activity, adContainer);
        }
        return _instance;
    }

    protected TTBanner(Activity activity, ViewGroup adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void init() {
        super.init();

        // When BANNER_ID is empty, mAdSlot stays null and load() reports error 201 instead of
        // sending a request.
        String codeId = TTAdId.BANNER_ID;
        if (!TextUtils.isEmpty(codeId)) {
            // The density converts the image size into pixels, so a density of 3 gives 1803 x 600,
            // while the express view size of 600 x 100 is passed unscaled.
            final float density = mActivity.getResources().getDisplayMetrics().density;
            //创建播放广告的AdSlot
            mAdSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(600, 100)
                    .setImageAcceptedSize((int)(density*601), (int)(density*200))
                    .setOrientation(DeviceUtils.isLandScape(mActivity) ? 2 : 1)// 设置横竖版横幅
                    .build();
        }

        // Attached to each loaded ad before render(), so the render results for that ad arrive
        // here.
        mBannerAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                _instance.onSmashAdClicked();
                LogUtils.d("TT  Banner被点击...");
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("tt  Banner已展示...");
            }
            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d("TT  Banner渲染失败 --->" + msg);

                // The ad is released before reporting, so a failed render is handled like a failed
                // request.
                if (mTTBannerAd != null) {
                    mTTBannerAd.destroy();
                    mTTBannerAd = null;
                }
                _instance.onSmashAdLoadFailed(new MergeError(201, "渲染失败"));
            }
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                if (adContainer != null) {
                    LogUtils.d("TT  Banner渲染成功..." + adContainer.getVisibility());
                  
                    // Clearing first keeps at most one banner view in the container across
                    // repeated loads, and the layout params come from the base class using mTop.
                    adContainer.removeAllViews();//首先清除Banner容器内的内容
                    adContainer.addView(view, getBannerParams(mTop));
                }
            }
        };

        mNativeExpressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("TT   Banner广告加载失败 errcode:" + code + "   errmsg:" + message);
                // A request error also clears any banner already shown and releases the previously
                // held ad.
                _instance.onSmashAdLoadFailed(new MergeError(201, "code:" + code + "   msg:" + message));
               
                if (adContainer != null) {
                    adContainer.removeAllViews();
                }
                if (mTTBannerAd != null) {
                    mTTBannerAd.destroy();
                    mTTBannerAd = null;
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                LogUtils.d("TT   Banner广告加载成功");
                // An empty result counts as a load failure rather than a success with no ad.
                if (ads == null || ads.size() == 0) {
                    _instance.onSmashAdLoadFailed(new MergeError(201, "加载结果中没有找到Banner广告数据"));
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                mTTBannerAd = ads.get(0);
                mTTBannerAd.setSlideIntervalTime(30);//设置轮播间隔
                mTTBannerAd.setExpressInteractionListener(mBannerAdInteractionListener);
                mTTBannerAd.render();
                // Loaded is reported as soon as rendering starts, not after onRenderSuccess.
                _instance.onSmashAdLoaded();
            }

        };

        load();
    }


    @Override
    public void load() {
        super.load();
        // Each guard reports a failure with code 201 and returns before any request is made.
        if (mAdSlot == null) {
            _instance.onSmashAdLoadFailed(new MergeError(201, "Banner广告id不存在"));
            return;
        }
        
        if (adContainer == null) {
            _instance.onSmashAdLoadFailed(new MergeError(201, "Banner广告,广告容器为空"));
            return;
        }

      // The request is asynchronous, and its outcome arrives through mNativeExpressAdListener.
      TTAd.instance().mTTAdNative.loadBannerExpressAd(mAdSlot, mNativeExpressAdListener);
        LogUtils.d(getAdType() + ", [聚合], load ad, 当前广告容器是否可见: " + (adContainer.getVisibility() == View.VISIBLE) + ", " + Thread.currentThread() + ", " + Thread.currentThread().getName() + ", " + Looper.getMainLooper().getThread());

        //Banner容器可见时才展示
        if (adContainer.getVisibility() == View.VISIBLE) {
            show(mTop);
        }
    }

    @Override
    public boolean hasAd() {
        return isLoaded();
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void destroyAndSwitchAd() {
        // The view is removed and the ad destroyed before the base class is told, so it switches
        // away from an already empty container.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.setVisibility(View.GONE);
        }

        if (mTTBannerAd != null) {
            mTTBannerAd.destroy();
            mTTBannerAd = null;
        }

        onSmashAdDestroyed();
        super.destroyAndSwitchAd();
    }
}
