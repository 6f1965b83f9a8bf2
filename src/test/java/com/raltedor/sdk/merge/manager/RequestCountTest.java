/*
 * Drives RewardVideoManager with one request each for tt and gdt. It reads mProgress, the requests
 * left per provider, after start and after each show.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.enumm.ProviderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Each provider's request count runs down per request and refills when all are spent.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCountTest {

    @Test
    public void requestCountsRunDownAndRefillWhenAllAreSpent() {
        RewardVideoManager manager = RewardVideoManager.instance();
        manager.setOrder(map("tt", 1, "gdt", 2));
        manager.setTimes(map("tt", 1, "gdt", 1));
        startGame();
        // The start spent tt's single request on the first load, while gdt still has its one.
        assertEquals(map("tt", 0, "gdt", 1).toString(), progress(manager).toString());

        AdManager.showReward();
        idle(10);
        // After the tt ad is shown, the next load goes to gdt because tt has none left, and that
        // load makes a reward ready.
        assertEquals(map("tt", 0, "gdt", 0).toString(), progress(manager).toString());
        assertEquals(1, AdManager.hasReward());

        AdManager.showReward();
        // Both counts were 0, so this show refills each one to its times of 1 at once, with no
        // idling.
        assertEquals(map("tt", 1, "gdt", 1).toString(), progress(manager).toString());
    }

    /**
     * Keys are turned into strings so this map prints the same way as the one built by map(...).
     */
    private static Map<String, Integer> progress(MergeManager manager) {
        Map<String, Integer> progress = new HashMap<>();
        for (Map.Entry<ProviderType, Integer> entry : manager.mProgress.entrySet()) {
            progress.put(entry.getKey().toString(), entry.getValue());
        }
        return progress;
    }
}
