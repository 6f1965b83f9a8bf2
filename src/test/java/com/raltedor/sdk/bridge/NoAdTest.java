/*
 * Puts tt alone behind interstitials, reward videos and full videos with their ids swapped out so
 * nothing loads at the start. It then shows each type and checks that the script gets present
 * failed, code 4, with the no-ad message.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.ad.TTAdId;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.MergeManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoAdTest {

    @Test
    public void showingWithNothingLoadedReportsNoAdToTheScript() {
        for (MergeManager manager : new MergeManager[]{InterstitialManager.instance(), RewardVideoManager.instance(), FullVideoManager.instance()}) {
            manager.setOrder(map("tt", 1));
            manager.setTimes(map("tt", 3));
        }
        // The ids are swapped before startGame so the loads made at the start find no ad; the
        // asserts below confirm that no reward or full video is loaded.
        TTAdId.INTERSTITIAL_ID = "";
        TTAdId.VIDEO_ID = "";
        TTAdId.FULL_VIDEO_ID = "";
        startGame();
        assertEquals(0, AdManager.hasReward());
        assertEquals(0, AdManager.hasFullVideo());

        // Each show with nothing ready reports straight back; the three calls are matched as
        // prefixes without the closing semicolon.
        AdManager.showInterstitial();
        AdManager.showReward();
        AdManager.showFull();
        idleMillis(1);

        assertEquals(1, scriptCalls("window.androidInterstitialCallback(4, \"暂无广告\")"));
        assertEquals(1, scriptCalls("window.androidRewardVideoCallback(4, \"暂无广告\")"));
        assertEquals(1, scriptCalls("window.androidFullVideoCallback(4, \"暂无广告\")"));
    }
}
