/*
 * Runs every shared video test with tt serving, including the interstitial and resume checks, and
 * adds one for reward videos that end without a verified reward.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.raltedor.ad.TTReward;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TtVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "tt";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mFullScreenVideoAdInteractionListener";
    }

    /**
     * The tt full-screen video interaction listener is told show and then close, with no
     * completion between them.
     */
    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listener).onAdShow();
        ((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listener).onAdClose();
    }

    @Test
    public void interstitialShowsAndItsCloseLoadsANewOne() {
        checkInterstitialShowsAndItsCloseLoadsANewOne();
    }

    @Test
    public void videoStillShowingOnResumeIsClosedAndReloaded() {
        checkVideoStillShowingOnResumeIsClosedAndReloaded();
    }

    @Test
    public void rewardVideoSkippedOrFailingItsVerificationIsDismissedWithNoReward() {
        startGame();
        // The tt reward listener comes from a static field on TTReward, not through an adapter.
        TTRewardVideoAd.RewardAdInteractionListener listener = TTReward.mRewardAdInteractionListener;
        ShadowLog.clear();

        // First round: shown, skipped and closed, which reports dismissed, code 7.
        listener.onAdShow();
        listener.onSkippedVideo();
        listener.onAdClose();
        idleMillis(1);
        assertEquals(1, scriptCalls(REWARD + "7,"));

        listener.onAdShow();
        // Second round: verification comes back false, so the close is again only a dismissal,
        // bringing code 7 to two calls and code 8 to none.
        listener.onRewardVerify(false, 3, "金币");
        listener.onAdClose();
        idleMillis(1);
        assertEquals(2, scriptCalls(REWARD + "7,"));
        assertEquals(0, scriptCalls(REWARD + "8,"));
    }
}
