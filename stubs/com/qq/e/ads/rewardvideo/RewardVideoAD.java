package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * a loaded video stays valid for 30 minutes; shown, it plays to the end, rewards and closes.
 */
public class RewardVideoAD {
    private static final long VALID_MILLIS = 30 * 60 * 1000;
    private final String mPosId;
    private final RewardVideoADListener mListener;
    private long mExpireTimestamp;

    /**
     * This stub ignores volumeOn, while the GDT SDK uses it to set whether the video starts with
     * sound.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        mPosId = posId;
        mListener = listener;
    }

    public void loadAD() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPosId)) {
                    mListener.onError(new AdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("posId")));
                    return;
                }
                mExpireTimestamp = SystemClock.elapsedRealtime() + VALID_MILLIS;
                mListener.onADLoad();
                mListener.onVideoCached();
            }
        });
    }

    public long getExpireTimestamp() {
        return mExpireTimestamp;
    }

    public void showAD() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onADShow();
                mListener.onADExpose();
            }
        });
        StandIn.later(StandIn.VIDEO_MILLIS, new Runnable() {
            @Override
            public void run() {
                mListener.onVideoComplete();
                mListener.onReward();
                mListener.onADClose();
            }
        });
    }
}
