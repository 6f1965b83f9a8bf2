package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import standin.StandIn;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * each load answers later, with an ad for a non-empty code id and onError otherwise.
 */
public class TTAdNative {
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, "TT Banner");
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, "TT Interstitial");
    }

    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, "TT Express");
    }

    private void loadExpressAd(final AdSlot slot, final NativeExpressAdListener listener, final String word) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(slot.codeId)) {
                    listener.onError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("code id"));
                    return;
                }
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(1, slot.adCount); i++) {
                    ads.add(new TTNativeExpressAd(mContext, slot, word));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot slot, final RewardVideoAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(slot.codeId)) {
                    listener.onError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("code id"));
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot slot, final FullScreenVideoAdListener listener) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(slot.codeId)) {
                    listener.onError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("code id"));
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /**
     * In this stub the timeout is ignored and onTimeout is never called. The Pangle SDK, by
     * contrast, reports a splash load that runs past the timeout.
     */
    public void loadSplashAd(final AdSlot slot, final SplashAdListener listener, int timeout) {
        StandIn.later(new Runnable() {
            @Override
            public void run() {
                if (StandIn.isEmpty(slot.codeId)) {
                    listener.onError(StandIn.EMPTY_ID, StandIn.emptyIdMessage("code id"));
                    return;
                }
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }
}
