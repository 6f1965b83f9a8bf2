package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.StandIn;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * a shown video plays to its end, grants the slot's reward and closes.
 */
public class TTRewardVideoAd {
    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub always plays to the end and grants the reward, never calling onVideoError, which
     * the Pangle SDK calls when playback fails.
     */
    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener listener = mListener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
                listener.onAdClose();
            }
        });
    }
}
