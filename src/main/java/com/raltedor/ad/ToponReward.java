/*
 * Wraps a TopOn rewarded video as the merge layer's reward adapter. init creates the ad from the
 * video placement id and attaches a listener that maps load, load failure, play start, play
 * failure, close, click and reward events onto the base adapter callbacks, then starts the first
 * load. show asks the SDK to play only when hasAd reports a ready ad; otherwise it reports a
 * presentation failure.
 */
package com.raltedor.ad;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.LogUtils;

public class ToponReward extends RewardAdapter
{
    /**
     * Shared adapter, created by instance() on its first call; the listener reaches the base
     * callbacks through it.
     */
    private static ToponReward _instance;
    private ATRewardVideoAd mRewardVideoAd;
    /**
     * Assigned in init() and attached to the ad there. Replacing the field afterwards does not
     * change the listener the ad already holds.
     */
    public ATRewardVideoListener mATRewardVideoListener;

    public static ToponReward instance(Activity activity)
    {
        if (_instance == null)
        {
            _instance = new ToponReward(activity);
        }
        return _instance;
    }

    private ToponReward(Activity activity)
    {
        super(activity);
    }

    @Override
    public void init()
    {
        // The ad object must exist before load(), show() or hasAd() can reach the SDK.
        mRewardVideoAd = new ATRewardVideoAd(mActivity, ToponAdId.VIDEO_ID);
        mATRewardVideoListener = new ATRewardVideoListener()
        {
            @Override
            public void onRewardedVideoAdLoaded()
            {
                LogUtils.d("Topon 激励视频加载成功");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError)
            {
                LogUtils.d("Topon 激励视频加载失败  errcode:" + adError.getCode() + "   errmsg:" + adError.getDesc());
                // Load failures use merge error 203 and carry only the SDK's description, without
                // its code.
                _instance.onSmashAdLoadFailed(new MergeError(203, adError.getDesc()));
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon 激励视频展示成功");
                // Presentation is reported when playback starts.
                _instance.onSmashAdPresented();
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo)
            {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon 激励视频展示错误");
                // Playback failures are reported as presentation failures, carrying the SDK's
                // description.
                _instance.onSmashAdPresentedFail(adError.getDesc());
            }

            // A reward comes only from onReward, which ends the show; a close while the ad is still
            // showing, before any reward, reports a dismissal.
            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon 激励视频播放被跳过");
                if (_instance.isShowing())
                {
                    _instance.onSmashAdDismissed();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon 激励视频被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onReward(ATAdInfo atAdInfo)
            {
                LogUtils.d("Topon 激励视频播放完毕点击关闭");
                // The reward is reported here on its own, independent of the later close callback.
                _instance.onSmashAdReward();
            }
        };
        // The listener is attached before the first load so that the load result is delivered.
        mRewardVideoAd.setAdListener(mATRewardVideoListener);
        load();
    }



    @Override
    public void load()
    {
        super.load();
        mRewardVideoAd.load();
    }

    @Override
    public void show()
    {
        // Without a ready ad, the failure goes to the base adapter and the SDK's show is skipped.
        if (!hasAd())
        {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        mRewardVideoAd.show(mActivity);
    }

    @Override
    public boolean hasAd()
    {
        // Before init() the ad is null, so this reports that there is no ad.
        if (mRewardVideoAd != null)
        {
            return mRewardVideoAd.isAdReady();
        }
        return false;
    }
}
