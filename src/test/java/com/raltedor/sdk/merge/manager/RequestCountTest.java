package com.raltedor.sdk.merge.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.enumm.ProviderType;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * Each provider's request count runs down per request and refills when all are spent.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestCountTest {

    private static Map<String, Integer> map(Object... pairs) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], (Integer) pairs[i + 1]);
        }
        return map;
    }

    private static void startGame() {
        Robolectric.buildActivity(AppActivity.class).setup();
        idle(1);
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int scriptCalls(String prefix) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (item.msg.startsWith(prefix)) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void requestCountsRunDownAndRefillWhenAllAreSpent() {
        RewardVideoManager manager = RewardVideoManager.instance();
        manager.setOrder(map("tt", 1, "gdt", 2));
        manager.setTimes(map("tt", 1, "gdt", 1));
        startGame();
        assertEquals(map("tt", 0, "gdt", 1).toString(), progress(manager).toString());

        AdManager.showReward();
        idle(10);
        assertEquals(map("tt", 0, "gdt", 0).toString(), progress(manager).toString());
        assertEquals(1, AdManager.hasReward());

        AdManager.showReward();
        assertEquals(map("tt", 1, "gdt", 1).toString(), progress(manager).toString());
    }

    private static Map<String, Integer> progress(MergeManager manager) {
        Map<String, Integer> progress = new HashMap<>();
        for (Map.Entry<ProviderType, Integer> entry : manager.mProgress.entrySet()) {
            progress.put(entry.getKey().toString(), entry.getValue());
        }
        return progress;
    }
}
