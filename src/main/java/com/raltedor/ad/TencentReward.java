/*
 * Wraps the com.qq.e reward video SDK behind the RewardAdapter base as one shared instance. init
 * creates a single RewardVideoAD with a listener and loads it immediately, and each later load
 * calls loadAD again on that same object. The listener forwards load, presentation, reward, click
 * and error events to the base through _instance, while cache, exposure, completion and close are
 * only logged. show plays the video only when the base reports it loaded and otherwise reports a
 * presentation failure.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.SystemClock;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.RewardAdapter;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class TencentReward extends RewardAdapter {

    /**
     * Stays null until init, so load and show both depend on init having run first.
     */
    private RewardVideoAD mRewardVideoAD = null;

    private static TencentReward _instance;

    /**
     * Only the first activity passed in is kept; later arguments are ignored.
     */
    public static TencentReward instance(Activity activity) {
        if (_instance == null) {
            _instance = new TencentReward(activity);
        }
        return _instance;
    }

    @Override
    public void init() {
        mRewardVideoAD = new RewardVideoAD(mActivity, TencentAdId.VIDEO_ID, new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频加载成功");
                // Loaded is reported before the expiry log line; that line subtracts
                // elapsedRealtime from the expiry timestamp to get the milliseconds that remain.
                _instance.onSmashAdLoaded();
                //打印广告过期时间（过期时间 - 当前时间 = 还有多久过期）
                //SystemClock.elapsedRealtime()为系统开机到目前的毫秒数
                LogUtils.d("视频" + (mRewardVideoAD.getExpireTimestamp() - SystemClock.elapsedRealtime()) + "后过期");
            }

            @Override
            public void onVideoCached() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频缓存成功");
            }

            @Override
            public void onADShow() {
                LogUtils.d("gdt rewardvideo  onAdLoad  视频广告页面展示");
                // Presentation is reported when the ad page shows, not when it is exposed.
                _instance.onSmashAdPresented();
            }

            @Override
            public void onADExpose() {
                LogUtils.d("gdt rewardvideo  onADExpose  视频曝光");
            }

            @Override
            public void onReward() {
                LogUtils.d("gdt rewardvideo  onReward  视频触发奖励");
                // The reward is forwarded separately from completion, which is only logged.
                _instance.onSmashAdReward();
            }

            @Override
            public void onADClick() {
                LogUtils.d("gdt rewardvideo  onADClick  视频广告被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("gdt rewardvideo  onVideoComplete  视频素材播放完毕");
            }

            @Override
            public void onADClose() {
                // The close callback is logged but forwards no dismissal to the base.
                LogUtils.d("gdt rewardvideo  onADClose  激励视频广告被关闭");
            }

            @Override
            public void onError(AdError adError) {
                LogUtils.d("gdt rewardvideo  onError  激励视频广告错误 " + "code:" + adError.getErrorCode() + "   msg:" + adError.getErrorMsg());
                // Every SDK error is reported as a load failure, whatever stage it comes from.
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        }, true);

        load();
    }

    protected TencentReward(Activity activity) {
        super(activity);
    }

    @Override
    public void load() {
        // The base load runs first, then the same RewardVideoAD object is asked to load again.
        super.load();
        // 调用 loadAD 方法加载广告
        mRewardVideoAD.loadAD();
    }

    @Override
    public void show() {
        // Without a loaded ad, showAD is never called and a presentation failure is reported
        // instead.
        if (!isLoaded()) {
            onSmashAdPresentedFail("广告未加载");
            return;
        }
        // 调用 showAD 方法展示广告
        mRewardVideoAD.showAD();
    }

    @Override
    public boolean hasAd() {
        return isLoaded();
    }

}
