/*
 * Wraps a TopOn (AnyThink) interstitial as a full-screen video adapter for the merge layer. init
 * builds the interstitial and a listener that forwards load, failure, click, show and close events
 * to the base adapter, then starts the first load. A flag set when the video ends and cleared on
 * each show decides whether a close is reported as a reward or as a dismissal. show and hasAd both
 * rely on the interstitial's own readiness check.
 */
package com.raltedor.ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.FullVideoAdapter;
import com.raltedor.sdk.util.LogUtils;

public class ToponFullVideo
        extends FullVideoAdapter
{
    /**
     * Single shared adapter, created on the first instance() call; the anonymous listener reaches
     * the adapter callbacks through this field.
     */
    private static ToponFullVideo _instance;
    private ATInterstitial mInterstitialAd;
    private ATInterstitialListener mATInterstitialListener;
    /**
     * Whether the current showing played its video to the end; cleared on show and read on close.
     */
    private boolean mFullVideoComplete=false;

    private ToponFullVideo(Activity activity)
    {
        super(activity);
    }

    /**
     * Lazily creates the singleton; once it exists, the activity passed to later calls is not
     * used.
     */
    public static ToponFullVideo instance(Activity activity)
    {
        if (_instance == null)
        {
            _instance = new ToponFullVideo(activity);
        }
        return _instance;
    }

    @Override
    public void init()
    {
        super.init();
        // The interstitial is built from the full-video placement id, and it must exist before
        // load(), show() or hasAd() can reach the SDK.
        mInterstitialAd = new ATInterstitial(mActivity, ToponAdId.FULL_VIDEO_ID);
        mATInterstitialListener = new ATInterstitialListener()
        {
            @Override
            public void onInterstitialAdLoaded()
            {
                LogUtils.d("Topon  全屏视频加载成功");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError)
            {
                LogUtils.d("Topon  全屏视频广告加载失败 errcode:" + adError.getCode() + "   errmsg:" + adError.getDesc());
                // Load failures go to the base adapter as merge error 204, carrying the SDK's code
                // and description.
                _instance.onSmashAdLoadFailed(new MergeError(204, "code:" + adError.getCode() + "   msg:" + adError.getDesc()));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon  全屏视频被点击...");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon  全屏视频广告展示成功...");
                // Cleared here so that a completed video from an earlier showing cannot turn this
                // showing's close into a reward.
                mFullVideoComplete=false;
                _instance.onSmashAdPresented();
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon  全屏视频广告被关闭...");
                // For example, a video that reached onInterstitialAdVideoEnd and is then closed
                // reports a reward and no dismissal; closing before the end reports only a
                // dismissal.
                if (mFullVideoComplete)
                {
                    _instance.onSmashAdReward();
                } else
                {
                    _instance.onSmashAdDismissed();
                }
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo)
            {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon  全屏视频广告播放完毕...");
                mFullVideoComplete=true;
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError)
            {

            }
        };
        // The listener is attached before the first load so that the load result is delivered.
        mInterstitialAd.setAdListener(mATInterstitialListener);
        load();
    }

    @Override
    public void load()
    {
        super.load();
        mInterstitialAd.load();
    }

    @Override
    public void show()
    {
        super.show();
        // With no ready ad, the failure goes to the base adapter and the SDK is never asked to
        // show.
        if (!hasAd())
        {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        mInterstitialAd.show(mActivity);

    }

    @Override
    public boolean hasAd()
    {
        // Before init() the interstitial is null, so this reports that there is no ad.
        if (mInterstitialAd != null)
        {
            return mInterstitialAd.isAdReady();

        }
        return false;
    }
}
