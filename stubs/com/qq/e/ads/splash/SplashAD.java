package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * a fetched splash is drawn into the container it is shown in and counts down to its end.
 */
public class SplashAD {
    private final Activity mActivity;
    private final String mPosId;
    private final SplashADListener mListener;

    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        mActivity = activity;
        mPosId = posId;
        mListener = listener;
    }

    public void fetchAdOnly() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPosId)) {
                    mListener.onNoAD(new AdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("posId")));
                    return;
                }
                mListener.onADLoaded(SystemClock.elapsedRealtime() + StandIn.SHOW_MILLIS);
            }
        });
    }

    public void showAd(ViewGroup container) {
        container.addView(StandIn.box(mActivity, StandIn.GDT_COLOR, "GDT Splash", 0, 0),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onADPresent();
                mListener.onADExposure();
                // This stub calls this once, with the full time, while the GDT SDK calls it
                // repeatedly as the splash counts down.
                mListener.onADTick(StandIn.SHOW_MILLIS);
            }
        });
        StandIn.later(StandIn.SHOW_MILLIS, new Runnable() {
            @Override
            public void run() {
                mListener.onADDismissed();
            }
        });
    }
}
