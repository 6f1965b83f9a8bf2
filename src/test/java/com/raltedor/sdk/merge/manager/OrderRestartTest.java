/*
 * Blanks the full video id of all four providers so that every load fails. It then counts the
 * failure callbacks sent to the game's script to see when a new pass over the order may begin.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.ad.SigmobAdId;
import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TencentAdId;
import com.raltedor.ad.ToponAdId;
import com.raltedor.sdk.bridge.AdManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A whole pass of the waterfall restarts at most once per 10 s while nothing is available.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.raltedor")
public class OrderRestartTest {

    @Test
    public void wholePassRestartsAtMostOncePerTenSecondsWhileNothingIsAvailable() {
        FullVideoManager manager = FullVideoManager.instance();
        manager.setOrder(map("tt", 1, "gdt", 2, "sigmob", 3, "topon", 4));
        manager.setTimes(map("tt", 5, "gdt", 5, "sigmob", 5, "topon", 5));
        // An empty id makes each provider's load fail, so nothing ever becomes available.
        TTAdId.FULL_VIDEO_ID = "";
        TencentAdId.FULL_VIDEO_ID = "";
        SigmobAdId.FULL_VIDEO_ID = "";
        ToponAdId.FULL_VIDEO_ID = "";

        idle(11); // the app's clock is past the first 10 s, as a phone's always is
        startGame();
        idle(4);
        // The baseline that the count after the restart is compared with.
        assertEquals(8, scriptCalls("window.androidFullVideoCallback(2,"));
        assertEquals(0, AdManager.hasFullVideo());

        // Brings the time since start to 10 s, so the initAd call below may begin a new pass. That
        // new pass doubles the failure count from 8 to 16.
        idle(6);
        manager.initAd();
        idle(1);
        assertEquals(16, scriptCalls("window.androidFullVideoCallback(2,"));
    }
}
