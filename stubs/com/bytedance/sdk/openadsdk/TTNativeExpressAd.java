package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.StandIn;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * a template ad renders as a coloured box of the size the slot asked for.
 */
public class TTNativeExpressAd {
    private final AdSlot mSlot;
    private final View mView;
    private ExpressAdInteractionListener mListener;
    private boolean mDestroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, String word) {
        mSlot = slot;
        mView = StandIn.box(context, StandIn.TT_COLOR, word, (int) slot.expressWidth, (int) slot.expressHeight);
    }

    /**
     * This stub ignores the interval, while the Pangle SDK uses it to set how often a carousel
     * banner switches ads.
     */
    public void setSlideIntervalTime(int intervalTime) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * This stub always reports success after a delay and never calls onRenderFail, while the
     * Pangle SDK can fail to render.
     */
    public void render() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (!mDestroyed && mListener != null) {
                    mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight);
                }
            }
        });
    }

    public View getExpressAdView() {
        return mView;
    }

    /**
     * An interstitial: shown at once, closed by the user after a while.
     */
    public void showInteractionExpressAd(Activity activity) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow(mView, 1);
            }
        });
        StandIn.later(StandIn.SHOW_MILLIS, new Runnable() {
            @Override
            public void run() {
                if (mListener instanceof AdInteractionListener) {
                    ((AdInteractionListener) mListener).onAdDismiss();
                }
            }
        });
    }

    public void destroy() {
        mDestroyed = true;
        if (mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
    }
}
