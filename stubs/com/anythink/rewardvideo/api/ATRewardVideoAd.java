/*
 * Any non-empty placement id loads here. The TopOn SDK instead fetches the reward video from its
 * network, and that load can fail for want of an ad to serve.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.StandIn;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * an ad is ready from its load until it is shown; a shown video plays to the end, rewards and
 * closes.
 */
public class ATRewardVideoAd {
    private final String mPlacementId;
    private ATRewardVideoListener mListener;
    private boolean mReady;

    public ATRewardVideoAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPlacementId)) {
                    mListener.onRewardedVideoAdFailed(new AdError(String.valueOf(StandIn.EMPTY_ID), StandIn.emptyIdMessage("placementId")));
                    return;
                }
                mReady = true;
                mListener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show(Activity activity) {
        mReady = false;
        final ATAdInfo info = new ATAdInfo();
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdPlayStart(info);
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                mListener.onRewardedVideoAdPlayEnd(info);
                mListener.onReward(info);
                mListener.onRewardedVideoAdClosed(info);
            }
        });
    }
}
