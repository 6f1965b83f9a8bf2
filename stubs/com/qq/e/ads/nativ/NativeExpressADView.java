package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * a template ad view that renders as a coloured box of its size.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize mSize;
    private final NativeExpressAD.NativeExpressADListener mListener;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        mSize = size;
        mListener = listener;
    }

    public void render() {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                removeAllViews();
                addView(StandIn.box(getContext(), StandIn.GDT_COLOR, "GDT Express", mSize.width, mSize.height));
                mListener.onRenderSuccess(NativeExpressADView.this);
            }
        });
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
