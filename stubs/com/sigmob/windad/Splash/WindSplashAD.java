package com.sigmob.windad.Splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import standin.StandIn;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * made, it fetches and shows the splash at once, in the container or, without one, over the
 * activity, and closes it when its countdown ends.
 */
public class WindSplashAD {

    public WindSplashAD(final Activity activity, final ViewGroup container, final WindSplashAdRequest request, final WindSplashADListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(request.placementId)) {
                    listener.onSplashAdFailToPresent(new WindAdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("placementId")), request.placementId);
                    return;
                }
                final View view = StandIn.box(activity, StandIn.SIGMOB_COLOR, "Sigmob Splash", 0, 0);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                if (container != null) {
                    container.addView(view, params);
                } else {
                    activity.addContentView(view, params);
                }
                listener.onSplashAdSuccessPresentScreen();
                StandIn.later(StandIn.SHOW_MILLIS, new Runnable() {
                    @Override
                    public void run() {
                        ((ViewGroup) view.getParent()).removeView(view);
                        listener.onSplashClosed();
                    }
                });
            }
        });
    }
}
