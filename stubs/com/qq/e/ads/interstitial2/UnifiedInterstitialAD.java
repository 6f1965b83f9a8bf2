package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * an interstitial is opened and closed after a while; a full-screen one plays its video to the
 * end and closes.
 */
public class UnifiedInterstitialAD {
    private final String mPosId;
    private final UnifiedInterstitialADListener mListener;
    private UnifiedInterstitialMediaListener mMediaListener;
    private boolean mDestroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        mPosId = posId;
        mListener = listener;
    }

    /**
     * This stub ignores these video settings, while the GDT SDK applies them to the video it
     * loads.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMinVideoDuration(int seconds) {
    }

    public void setMaxVideoDuration(int seconds) {
    }

    public void setVideoPlayPolicy(int policy) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener listener) {
        mMediaListener = listener;
    }

    /**
     * In this stub, any non-empty posId loads, while the GDT SDK can also answer onNoAD when it
     * has no ad to fill.
     */
    public void loadAD() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (mDestroyed) {
                    return;
                }
                if (StandIn.isEmpty(mPosId)) {
                    mListener.onNoAD(new AdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("posId")));
                    return;
                }
                mListener.onADReceive();
                mListener.onVideoCached();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onADOpened();
                mListener.onADExposure();
            }
        });
        StandIn.later(StandIn.SHOW_MILLIS, new Runnable() {
            @Override
            public void run() {
                mListener.onADClosed();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onADOpened();
                mListener.onADExposure();
                if (mMediaListener != null) {
                    mMediaListener.onVideoStart();
                }
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (mMediaListener != null) {
                    mMediaListener.onVideoComplete();
                }
                mListener.onADClosed();
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
    }
}
