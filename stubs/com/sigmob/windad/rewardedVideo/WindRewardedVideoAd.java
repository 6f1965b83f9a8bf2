package com.sigmob.windad.rewardedVideo;

import android.app.Activity;

import com.sigmob.windad.WindAdError;

import java.util.HashSet;
import java.util.Set;

import standin.StandIn;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * one shared loader; a placement is ready from its load until it is shown, and a shown video
 * plays to the end and closes.
 */
public class WindRewardedVideoAd {
    private static final WindRewardedVideoAd INSTANCE = new WindRewardedVideoAd();
    private final Set<String> mReady = new HashSet<>();
    private WindRewardedVideoAdListener mListener;

    public static WindRewardedVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindRewardedVideoAdListener(WindRewardedVideoAdListener listener) {
        mListener = listener;
    }

    public void loadAd(Activity activity, final WindRewardAdRequest request) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                if (StandIn.isEmpty(placementId)) {
                    mListener.onVideoAdLoadError(new WindAdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("placementId")), placementId);
                    return;
                }
                mReady.add(placementId);
                mListener.onVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public void show(Activity activity, WindRewardAdRequest request) {
        if (request == null || !mReady.remove(request.getPlacementId())) {
            throw new IllegalArgumentException("no ad ready for this request");
        }
        final String placementId = request.getPlacementId();
        final WindRewardedVideoAdListener listener = mListener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayStart(placementId);
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onVideoAdPlayEnd(placementId);
                listener.onVideoAdClosed(new WindRewardInfo(), placementId);
            }
        });
    }
}
