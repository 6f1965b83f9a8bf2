package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * the banner view fills itself with a coloured box when its load succeeds.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String mPosId;
    private final UnifiedBannerADListener mListener;
    private boolean mDestroyed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        mPosId = posId;
        mListener = listener;
    }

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
                removeAllViews();
                addView(StandIn.box(getContext(), StandIn.GDT_COLOR, "GDT Banner", 320, 50));
                mListener.onADReceive();
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        removeAllViews();
    }
}
