package com.anythink.nativead.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * the view a native ad shows in, drawn as a coloured box.
 */
public class ATNativeAdView extends FrameLayout {

    public ATNativeAdView(Context context) {
        super(context);
        addView(StandIn.box(context, StandIn.TOPON_COLOR, "TopOn Express", 0, 0),
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void destory() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
