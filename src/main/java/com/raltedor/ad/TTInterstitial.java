/*
 * Adapts the ad SDK's interstitial express ad as a single shared InterstitialAdapter. init()
 * builds the interaction listener and calls load(), which requests one ad and keeps it in
 * mTTInteractionAd once it arrives. show() does not display the ad directly: it attaches the
 * listener and starts rendering on the UI thread. The ad appears, and is reported as presented,
 * only in onRenderSuccess. A render failure or a dismissal clears the held ad, so each ad is shown
 * at most once.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.InterstitialAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.util.List;

public class TTInterstitial extends InterstitialAdapter {
    /**
     * Created by the first instance() call; the SDK callbacks report through it.
     */
    private static TTInterstitial _instance;
    //穿山甲插屏相关
    public TTNativeExpressAd mTTInteractionAd;
    public TTNativeExpressAd.AdInteractionListener mAdInteractionListener;

    public static TTInterstitial instance(Activity activity) {
        if (_instance == null) {
            _instance = new TTInterstitial(activity);
        }
        return _instance;
    }

    private TTInterstitial(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();
        // Attached in show() just before render(), so the render results for that ad drive the
        // presentation.
        mAdInteractionListener = new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogUtils.d("tt  插屏广告被点击...");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdShow(View view, int type) {
                LogUtils.d("tt  插屏广告展示成功...");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                LogUtils.d("tt  插屏广告渲染失败...");
                // The ad is dropped before reporting, so a failed render needs a new load.
                mTTInteractionAd = null;
                _instance.onSmashAdPresentedFail(msg);
            }


            @Override
            public void onRenderSuccess(View view, float width, float height) {
                LogUtils.d("tt  插屏广告渲染成功...");
                // The ad is displayed only after it has rendered, and presented is reported right
                // after the display call.
                mTTInteractionAd.showInteractionExpressAd(mActivity);
                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdDismiss() {
                LogUtils.d("tt  插屏广告被关闭...");
                // A dismissed ad is not kept for reuse.
                mTTInteractionAd = null;
                _instance.onSmashAdDismissed();
            }
        };

        load();
    }

    @Override
    public void load() {
        super.load();
        String codeId = TTAdId.INTERSTITIAL_ID;
        LogUtils.d("插屏 codeId :" + codeId);
        // An empty id fails with code 202 before any request is sent.
        if (TextUtils.isEmpty(codeId)) {
            onSmashAdLoadFailed(new MergeError(202, "插屏广告id不存在"));
            return;
        }

        //创建插屏广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(240, 360) //期望模板广告view的size,单位dp
                .setImageAcceptedSize(200, 300)
                .setOrientation(DeviceUtils.isLandScape(mActivity) ? 2 : 1)
                .build();
        //请求广告
        TTAd.instance().mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                LogUtils.d("tt  插屏广告加载失败 errcode:" + code + "   errmsg:" + message);
                _instance.onSmashAdLoadFailed(new MergeError(202, "code:" + code + "   msg:" + message));
               
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result counts as a load failure.
                if (ads == null || ads.size() == 0) {
                    _instance.onSmashAdLoadFailed(new MergeError(202, "加载结果中没有插屏广告数据"));
                    return;
                }
                LogUtils.d("tt 插屏广告加载成功...");
                // Only the first ad is used, which matches setAdCount(1).
                mTTInteractionAd = ads.get(0);
                _instance.onSmashAdLoaded();
            }
        });
    }

    @Override
    public void show() {
        // Whether an ad is ready comes from the base class, and a call without one reports a
        // presentation failure.
        if (!isLoaded()) {
            onSmashAdPresentedFail("插屏广告未加载");
            return;
        }

        // Rendering is posted to the UI thread, and display follows asynchronously in
        // onRenderSuccess.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mTTInteractionAd.setExpressInteractionListener(mAdInteractionListener);
                //渲染广告，渲染成功后在回调中展示
                mTTInteractionAd.render();
            }
        });
    }



    @Override
    public boolean hasAd() {
        return isLoaded();
    }

}
