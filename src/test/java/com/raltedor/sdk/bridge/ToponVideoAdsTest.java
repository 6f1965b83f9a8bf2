/*
 * Runs the shared video tests with topon serving, where the full video is driven through an
 * interstitial listener. It adds a check that a reward video closed before any reward is reported
 * as dismissed without a reward.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.raltedor.sdk.merge.enumm.AdType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ToponVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "topon";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mATInterstitialListener";
    }

    /**
     * Show and then close on the interstitial listener, each given a new ATAdInfo.
     */
    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((ATInterstitialListener) listener).onInterstitialAdShow(new ATAdInfo());
        ((ATInterstitialListener) listener).onInterstitialAdClose(new ATAdInfo());
    }

    @Test
    public void rewardVideoClosedBeforeItsRewardIsDismissed() throws Exception {
        startGame();
        // The reward listener is read from the topon reward adapter's mATRewardVideoListener field
        // through listenerOf.
        ATRewardVideoListener listener = (ATRewardVideoListener) listenerOf(adapter(provider(), AdType.REWARD_VIDEO), "mATRewardVideoListener");
        ShadowLog.clear();

        listener.onRewardedVideoAdPlayStart(new ATAdInfo());
        // Play start and then close with no reward callback between them: dismissed, code 7, no
        // reward, code 8, and a reward video is ready again.
        listener.onRewardedVideoAdClosed(new ATAdInfo());
        idleMillis(1);
        assertEquals(1, scriptCalls(REWARD + "7,"));
        assertEquals(0, scriptCalls(REWARD + "8,"));
        assertEquals(1, AdManager.hasReward());
    }
}
