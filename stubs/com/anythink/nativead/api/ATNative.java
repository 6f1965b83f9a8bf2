package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

import standin.StandIn;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * a request answers later with one native ad, held until it is taken to be shown.
 */
public class ATNative {
    private final String mPlacementId;
    private final ATNativeNetworkListener mListener;
    private NativeAd mNativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        mPlacementId = placementId;
        mListener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPlacementId)) {
                    mListener.onNativeAdLoadFail(new AdError(String.valueOf(StandIn.EMPTY_ID), StandIn.emptyIdMessage("placementId")));
                    return;
                }
                mNativeAd = new NativeAd();
                mListener.onNativeAdLoaded();
            }
        });
    }

    public NativeAd getNativeAd() {
        NativeAd nativeAd = mNativeAd;
        mNativeAd = null;
        return nativeAd;
    }
}
