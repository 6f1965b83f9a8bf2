/*
 * Requests one rewarded video through the shared handle on TTAd and plays it on the UI thread when
 * shown. init must run before load, because the load callback attaches
 * mRewardAdInteractionListener, which init assigns. Load success or failure, presentation, clicks
 * and a single closing outcome per play all reach the merge layer through the singleton's
 * onSmashAd* calls. That outcome is chosen from the verify and skip flags.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

/**
 * Rewarded-video adapter. The reward is reported when the player closes after a verified video,
 * and a skip or a failed verification reports a plain dismissal instead.
 */
public class TTReward extends RewardAdapter {

    /**
     * Callbacks report through this singleton, so instance() must have run before a load is
     * started.
     */
    private static TTReward _instance = null;



    /**
     * Set only when a load succeeds. It is cleared on skip, on close, and when no video id is
     * configured.
     */
    private TTRewardVideoAd mTTRewardVideoAd;

    /**
     * What onRewardVerify and onSkippedVideo told of the video now playing, reset on every show.
     */
    private boolean mRewardVerify;
    private boolean mSkipped;

    /**
     * Later calls return the first adapter and ignore their activity argument.
     */
    public static TTReward instance(Activity activity) {
        if (_instance == null) {
            _instance = new TTReward(activity);
        }
        return _instance;
    }

    private TTReward(Activity activity) {
        super(activity);
    }

    /**
     * Static, so all instances share it. init assigns it, and it is attached to each newly loaded
     * ad.
     */
    public static TTRewardVideoAd.RewardAdInteractionListener mRewardAdInteractionListener;

    @Override
    public void init() {

        mRewardAdInteractionListener = new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {

                LogUtils.d("TT 激励视频展示成功");
                // Both flags are reset when a video starts showing, so a verify or skip from the
                // previous video cannot change how this one closes.
                mRewardVerify = false;
                mSkipped = false;
                _instance.onSmashAdPresented();
            }

            @Override
            public void onAdVideoBarClick() {
                LogUtils.d("TT 激励视频被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdClose() {
                LogUtils.d("TT 激励视频播放完毕点击关闭");

                // Cleared on close. The reward is reported only for a verified video; a skip has
                // already reported its dismissal, and a failed verification reports one here.
                mTTRewardVideoAd = null;

                if (mSkipped) {
                    return;
                }
                if (mRewardVerify) {
                    _instance.onSmashAdReward();
                } else {
                    _instance.onSmashAdDismissed();
                }

            }

            @Override
            public void onVideoComplete() {

                LogUtils.d("TT 激励视频播放完成");
            }

            @Override
            public void onVideoError() {

                LogUtils.d("TT 激励视频展示错误");

                // A playback error is reported as a presentation failure. It neither clears the ad
                // nor sets either flag.
                _instance.onSmashAdPresentedFail("激励视频展示错误");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                LogUtils.d("TT 激励视频校验  rewardVerify :" + rewardVerify
                        + " rewardAmount:" + rewardAmount
                        + "rewardName:" + rewardName);
                // Only the last value received counts. Example: a verify of true followed by close
                // reports the reward, while false, or no verify at all, reports a dismissal.
                mRewardVerify = rewardVerify;
            }

            @Override
            public void onSkippedVideo() {

                LogUtils.d("TT 激励视频播放被跳过");


                //视频播放期间用户点击了跳过
                mTTRewardVideoAd = null;
                // Marks the skip so that the later close returns without a second report.
                mSkipped = true;

                _instance.onSmashAdDismissed();

            }
        };

        load();
    }

    @Override
    public void load() {
        // With no video id configured, nothing is requested and the load fails at once, so the
        // next provider in order is tried.
        if (TextUtils.isEmpty(TTAdId.VIDEO_ID)) {
            mTTRewardVideoAd = null;
            onSmashAdLoadFailed(new MergeError(203, "激励视频广告id不存在"));
            return;
        }

        // 创建激励视频广告请求参数AdSlot
        super.load();

        // The screen size in pixels becomes the accepted image size.
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;
        LogUtils.d("屏幕分辨率：" + width + "x" +height);
        // The orientation follows whether the activity is in landscape at request time; the reward
        // name and amount are fixed here.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdId.VIDEO_ID)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(((float)Math.random()*500),((float)Math.random()*500))
                .setImageAcceptedSize(width,height)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("")//用户id
                .setOrientation(DeviceUtils.isLandScape(mActivity) ? 2 : 1)//期望视频播放的方向：横屏 2, 竖屏 1
                .build();

        // A new listener is passed on each load, and both of its outcomes report through the
        // singleton.
        TTAd.instance().mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int errcode, String msg) {

                LogUtils.d("TT 激励视频加载失败  errcode:" + errcode + "   errmsg:" + msg);
                _instance.onSmashAdLoadFailed(new MergeError(errcode,msg));

            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {

                LogUtils.d("TT 激励视频加载成功");

                // The interaction listener is attached before onSmashAdLoaded, so the ad can
                // report its events by the time it may be shown.
                mTTRewardVideoAd = ad;
                mTTRewardVideoAd.setRewardAdInteractionListener(mRewardAdInteractionListener);

                _instance.onSmashAdLoaded();
            }

            @Override
            public void onRewardVideoCached() {

                LogUtils.d("TT 视频文件缓存成功");
            }
        });
    }



    @Override
    public void show() {

        // The check runs on the calling thread; only the play call is posted to the UI thread.
        if (!isLoaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }


        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Reads mTTRewardVideoAd when the runnable runs, not when show was called.
                mTTRewardVideoAd.showRewardVideoAd(mActivity);
            }
        });

    }


    @Override
    public boolean hasAd() {


        // Reflects only the base loaded flag, not whether mTTRewardVideoAd is still set.
        return isLoaded();
    }
}
