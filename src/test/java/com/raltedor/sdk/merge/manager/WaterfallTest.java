package com.raltedor.sdk.merge.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedor.ad.TTAdId;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The waterfall of MergeManager, run by the game activity as the app starts it: a failed load
 * hands over to the next provider in order.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallTest {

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
    public void orderIsSortedAndLeavesOutZero() {
        MergeManager manager = new BannerManager();
        manager.setOrder(map("topon", 3, "tt", 1, "gdt", 0, "sigmob", 2));
        assertEquals(Arrays.asList(ProviderType.TT, ProviderType.SIGMOB, ProviderType.TOPON), manager.mOrder);
    }

    @Test
    public void failedLoadHandsOverToTheNextProviderInOrder() {
        FullVideoManager manager = FullVideoManager.instance();
        manager.setOrder(map("gdt", 2, "tt", 1, "topon", 3));
        manager.setTimes(map("gdt", 3, "tt", 3, "topon", 3));
        TTAdId.FULL_VIDEO_ID = "";

        startGame();

        assertEquals(1, AdManager.hasFullVideo());
        assertEquals(map("tt", 2, "gdt", 2, "topon", 3).toString(), progress(manager).toString());
    }

    private static Map<String, Integer> progress(MergeManager manager) {
        Map<String, Integer> progress = new HashMap<>();
        for (Map.Entry<ProviderType, Integer> entry : manager.mProgress.entrySet()) {
            progress.put(entry.getKey().toString(), entry.getValue());
        }
        return progress;
    }
}
