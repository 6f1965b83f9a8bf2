/*
 * Adapts the Sigmob rewarded video SDK to the merge framework's RewardAdapter as a singleton. init
 * attaches a listener to the SDK's shared rewarded ad, builds one request for VIDEO_ID and starts
 * loading; load, show and hasAd all use that request. Callbacks go to the base adapter's onSmash
 * methods. mRewarded is cleared at play start and set at play end; it keeps a close after a
 * completed view from also being reported as a dismissal.
 */
package com.raltedor.ad;

import android.app.Activity;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

import java.util.HashMap;

public class SigmobReward extends RewardAdapter {
    private static SigmobReward _instance;

    /**
     * Keeps the first adapter built; the activity given on later calls is ignored.
     */
    public static SigmobReward instance(Activity activity) {
        if(_instance == null) {
            _instance = new SigmobReward(activity);
        }
        return _instance;
    }

    private SigmobReward(Activity activity) {
        super(activity);
    }

    private WindRewardedVideoAd mWindRewardedVideoAd;
    private WindRewardAdRequest mWindRewardAdRequest;
    private WindRewardedVideoAdListener mWindRewardedVideoAdListener;
    /**
     * Set when the video reaches its end in the current play; decides whether closing counts as a
     * dismissal.
     */
    private boolean mRewarded = false;

    @Override
    public void init() {
        mWindRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        mWindRewardedVideoAdListener = new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                LogUtils.d("SigMob 激励视频加载成功");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onVideoAdPreLoadSuccess(String s) {

            }

            @Override
            public void onVideoAdPlayStart(String s) {
                LogUtils.d("SigMob 激励视频展示成功");
                mRewarded = false;
                _instance.onSmashAdPresented();
            }

            @Override
            public void onVideoAdPlayEnd(String s) {
                LogUtils.d("SigMob 激励视频播放完毕");
                mRewarded = true;
                // Unlike the full-screen adapter, the reward is reported here at play end, before
                // the user closes the ad.
                _instance.onSmashAdReward();
            }

            @Override
            public void onVideoAdClicked(String s) {
                LogUtils.d("SigMob 激励视频被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                LogUtils.d("SigMob 激励视频播放被跳过");
                // A close after the end fires no second event, so each completed or skipped play
                // yields one reward or one dismissal.
                if(!mRewarded) {
                    _instance.onSmashAdDismissed();
                }
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                
            }

            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                LogUtils.d("SigMob 激励视频加载失败  errcode:" + windAdError.getMessage());
                // Load failures carry code 203 with the SDK's message.
                _instance.onSmashAdLoadFailed(new MergeError(203, windAdError.getMessage()));
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                LogUtils.d("SigMob 激励视频展示错误");
                // As in the full-screen adapter, play errors are passed on as present
                // failures.
                _instance.onSmashAdPresentedFail(windAdError.getMessage());
            }
        };
        mWindRewardedVideoAd.setWindRewardedVideoAdListener(mWindRewardedVideoAdListener);
        // Uses SigmobAdId.VIDEO_ID as read at init time, so the ids must be loaded first; a later
        // change to VIDEO_ID does not reach this request.
        mWindRewardAdRequest = new WindRewardAdRequest(SigmobAdId.VIDEO_ID, "", new HashMap<String, String>());
        load();
    }

    @Override
    public void load() {
        super.load();
        mWindRewardedVideoAd.loadAd(mActivity,mWindRewardAdRequest);
    }

    @Override
    public void show() {
        // No SDK call is made when nothing is ready; the caller gets a present failure with a
        // fixed message.
        if(!hasAd()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        try {
            mWindRewardedVideoAd.show(mActivity,mWindRewardAdRequest);
        }
        catch (IllegalArgumentException e) {
            onSmashAdPresentedFail(e.getMessage());
        }
    }

    @Override
    public boolean hasAd() {
        // Returns false instead of throwing when init has not yet run.
        if(mWindRewardedVideoAd == null || mWindRewardAdRequest == null) {
            return false;
        }
        return mWindRewardedVideoAd.isReady(mWindRewardAdRequest.getPlacementId());
    }
}
