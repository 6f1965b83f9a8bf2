/*
 * Any non-empty placement id loads here. The TopOn SDK instead fetches the interstitial from its
 * network, and that load can fail for want of an ad to serve.
 */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.StandIn;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * an ad is ready from its load until it is shown; a shown video plays to the end and closes.
 */
public class ATInterstitial {
    private final String mPlacementId;
    private ATInterstitialListener mListener;
    private boolean mReady;

    public ATInterstitial(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        mListener = listener;
    }

    public void load() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPlacementId)) {
                    mListener.onInterstitialAdLoadFail(new AdError(String.valueOf(StandIn.EMPTY_ID), StandIn.emptyIdMessage("placementId")));
                    return;
                }
                mReady = true;
                mListener.onInterstitialAdLoaded();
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
                mListener.onInterstitialAdShow(info);
                mListener.onInterstitialAdVideoStart(info);
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                mListener.onInterstitialAdVideoEnd(info);
                mListener.onInterstitialAdClose(info);
            }
        });
    }
}
