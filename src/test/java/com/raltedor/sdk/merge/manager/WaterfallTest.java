/*
 * Checks how setOrder sorts providers, then uses a game start to check that a failed load moves on
 * to the next provider. Both tests read mProgress as the requests left per provider.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.ad.TTAdId;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.enumm.ProviderType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The waterfall of MergeManager, run by the game activity as the app starts it: a failed load
 * hands over to the next provider in order.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

    @Test
    public void orderIsSortedAndLeavesOutZero() {
        MergeManager manager = new BannerManager();
        manager.setOrder(map("topon", 3, "tt", 1, "gdt", 0, "sigmob", 2));
        // Providers sort by ascending number, and gdt's 0 drops it, which leaves tt 1, sigmob 2,
        // topon 3.
        assertEquals(Arrays.asList(ProviderType.TT, ProviderType.SIGMOB, ProviderType.TOPON), manager.mOrder);
    }

    @Test
    public void failedLoadHandsOverToTheNextProviderInOrder() {
        FullVideoManager manager = FullVideoManager.instance();
        manager.setOrder(map("gdt", 2, "tt", 1, "topon", 3));
        manager.setTimes(map("gdt", 3, "tt", 3, "topon", 3));
        // An empty TT id makes tt's load fail in both managers, so each waterfall must move on.
        TTAdId.FULL_VIDEO_ID = "";
        RewardVideoManager.instance().setOrder(map("tt", 1, "sigmob", 2));
        RewardVideoManager.instance().setTimes(map("tt", 3, "sigmob", 3));
        TTAdId.VIDEO_ID = "";

        startGame();

        // Full video trace: tt is tried first and fails (3 to 2), then gdt loads (3 to 2). Topon
        // is never tried and stays at 3. Reward video follows the same path with tt, then sigmob.
        assertEquals(1, AdManager.hasFullVideo());
        assertEquals(map("tt", 2, "gdt", 2, "topon", 3).toString(), progress(manager).toString());
        assertEquals(1, AdManager.hasReward());
        assertEquals(map("tt", 2, "sigmob", 2).toString(), progress(RewardVideoManager.instance()).toString());
    }

    private static Map<String, Integer> progress(MergeManager manager) {
        Map<String, Integer> progress = new HashMap<>();
        for (Map.Entry<ProviderType, Integer> entry : manager.mProgress.entrySet()) {
            progress.put(entry.getKey().toString(), entry.getValue());
        }
        return progress;
    }
}
