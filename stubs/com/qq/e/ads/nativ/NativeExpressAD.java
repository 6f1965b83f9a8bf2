package com.qq.e.ads.nativ;

import android.app.Activity;

import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * a load answers with the number of template ad views asked for, each rendered on request.
 */
public class NativeExpressAD {
    private final Activity mActivity;
    private final ADSize mSize;
    private final String mPosId;
    private final NativeExpressADListener mListener;

    public interface NativeExpressADListener {
        void onADLoaded(List<NativeExpressADView> views);

        void onRenderFail(NativeExpressADView view);

        void onRenderSuccess(NativeExpressADView view);

        void onADExposure(NativeExpressADView view);

        void onADClicked(NativeExpressADView view);

        void onADClosed(NativeExpressADView view);

        void onADLeftApplication(NativeExpressADView view);

        void onADOpenOverlay(NativeExpressADView view);

        void onADCloseOverlay(NativeExpressADView view);

        void onNoAD(AdError error);
    }

    public NativeExpressAD(Activity activity, ADSize size, String posId, NativeExpressADListener listener) {
        mActivity = activity;
        mSize = size;
        mPosId = posId;
        mListener = listener;
    }

    /**
     * For any non-empty posId, this stub returns exactly count views, while the GDT SDK may return
     * fewer or none.
     */
    public void loadAD(final int count) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(mPosId)) {
                    mListener.onNoAD(new AdError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("posId")));
                    return;
                }
                List<NativeExpressADView> views = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    views.add(new NativeExpressADView(mActivity, mSize, mListener));
                }
                mListener.onADLoaded(views);
            }
        });
    }
}
