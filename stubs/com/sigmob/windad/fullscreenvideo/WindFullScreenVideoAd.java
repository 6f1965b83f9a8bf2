package com.sigmob.windad.fullscreenvideo;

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
public class WindFullScreenVideoAd {
    private static final WindFullScreenVideoAd INSTANCE = new WindFullScreenVideoAd();
    private final Set<String> mReady = new HashSet<>();
    private WindFullScreenVideoAdListener mListener;

    public static WindFullScreenVideoAd sharedInstance() {
        return INSTANCE;
    }

    public void setWindFullScreenVideoAdListener(WindFullScreenVideoAdListener listener) {
        mListener = listener;
    }

    /**
     * In this stub, any non-empty placementId loads, while the Sigmob SDK can also report a load
     * error when it has no ad to fill.
     */
    public void loadAd(Activity activity, final WindFullScreenAdRequest request) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                String placementId = request.getPlacementId();
                if (StandIn.isEmpty(placementId)) {
                    mListener.onFullScreenVideoAdLoadError(new WindAdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("placementId")), placementId);
                    return;
                }
                mReady.add(placementId);
                mListener.onFullScreenVideoAdLoadSuccess(placementId);
            }
        });
    }

    public boolean isReady(String placementId) {
        return mReady.contains(placementId);
    }

    public void show(Activity activity, WindFullScreenAdRequest request) {
        if (request == null || !mReady.remove(request.getPlacementId())) {
            throw new IllegalArgumentException("no ad ready for this request");
        }
        final String placementId = request.getPlacementId();
        final WindFullScreenVideoAdListener listener = mListener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdPlayStart(placementId);
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdPlayEnd(placementId);
                listener.onFullScreenVideoAdClosed(placementId);
            }
        });
    }
}
