package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.StandIn;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * the splash view, once taken to be shown, is shown and counts down to its end.
 */
public class TTSplashAd {
    private final Context mContext;
    private AdInteractionListener mListener;

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }

    TTSplashAd(Context context) {
        mContext = context;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public View getSplashView() {
        final View view = StandIn.box(mContext, StandIn.TT_COLOR, "TT Splash", 0, 0);
        final AdInteractionListener listener = mListener;
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(view, 1);
            }
        });
        StandIn.later(StandIn.SHOW_MILLIS, new Runnable() {
            @Override
            public void run() {
                listener.onAdTimeOver();
            }
        });
        return view;
    }
}
