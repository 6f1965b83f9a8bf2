/*
 * Turns ad events into calls to the game script. init registers one listener with Merge, and each
 * of its eight methods maps its event to a state code and hands it to callback, which picks the
 * BridgeMethod entry for the ad type. AdHelp forwards nothing until init has registered that
 * listener. Load failures carry the MergeError's text, presentation failures their own message,
 * and the other six events an empty message.
 */
package com.raltedor.sdk.bridge;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.util.LogUtils;

/**
 * Passes every ad event to the script as window.android&lt;Type&gt;Callback(state, "msg"), with one of
 * the state codes below. Splash events are only logged.
 */
public class AdHelp {
    /**
     * These numbers are the state argument the script receives; changing one changes what the
     * script sees for that event.
     */
    public static final int LOADED = 1;
    public static final int LOAD_FAIL = 2;
    public static final int PRESENTED = 3;
    public static final int PRESENT_FAIL = 4;
    public static final int CLICKED = 5;
    public static final int LEFT_APPLICATION = 6;
    public static final int DISMISSED = 7;
    public static final int REWARD = 8;

    /**
     * Created on the first call to instance() and kept from then on.
     */
    private static AdHelp _instance;

    public static AdHelp instance() {
        if (_instance == null) {
            _instance = new AdHelp();
        }
        return _instance;
    }

    /**
     * Registers the forwarding listener; events reach callback on whatever thread Merge uses to
     * call it.
     */
    public void init() {
        Merge.setMergeAdListener(new IMergeAdListener() {
            @Override
            public void onMergeAdClicked(AdType adType) {
                callback(adType, CLICKED, "");
            }

            @Override
            public void onMergeAdLeftApplication(AdType adType) {
                callback(adType, LEFT_APPLICATION, "");
            }

            @Override
            public void onMergeAdDismissed(AdType adType) {
                callback(adType, DISMISSED, "");
            }

            @Override
            public void onMergeAdReward(AdType adType) {
                callback(adType, REWARD, "");
            }

            @Override
            public void onMergeAdPresented(AdType adType) {
                callback(adType, PRESENTED, "");
            }

            @Override
            public void onMergeAdPresentedFail(AdType adType, String msg) {
                callback(adType, PRESENT_FAIL, msg);
            }

            @Override
            public void onMergeAdLoaded(AdType adType) {
                callback(adType, LOADED, "");
            }

            @Override
            public void onMergeAdLoadFailed(AdType adType, MergeError error) {
                // getErrorMessage gives "code, message", so code 1001 with "no fill" reaches the
                // script as "1001, no fill". A null error would throw here.
                callback(adType, LOAD_FAIL, error.getErrorMessage());
            }
        });
    }

    /**
     * Six types have a script callback. SPLASH, the only type left, falls to default and is just
     * logged. For example, a rewarded video's reward event becomes BridgeMethod.rewardCallback(8,
     * "").
     */
    private void callback(AdType adType, int state, String msg) {
        switch (adType) {
            case BANNER:
                BridgeMethod.bannerCallback(state, msg);
                break;
            case INTERSTITIAL:
                BridgeMethod.interstitialCallback(state, msg);
                break;
            case REWARD_VIDEO:
                BridgeMethod.rewardCallback(state, msg);
                break;
            case FULL_SCREEN_VIDEO:
                BridgeMethod.fullVideoCallback(state, msg);
                break;
            case NATIVE:
                BridgeMethod.nativeCallback(state, msg);
                break;
            case NATIVE_EXPRESS:
                BridgeMethod.nativeExpressCallback(state, msg);
                break;
            default:
                LogUtils.d("[聚合] " + adType + " 事件: " + state + ", " + msg);
                break;
        }
    }
}
