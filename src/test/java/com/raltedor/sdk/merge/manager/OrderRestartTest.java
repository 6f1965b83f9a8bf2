package com.raltedor.sdk.merge.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedor.ad.SigmobAdId;
import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TencentAdId;
import com.raltedor.ad.ToponAdId;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.enumm.ProviderType;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * A whole pass of the waterfall restarts at most once per 10 s while nothing is available.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.raltedor")
public class OrderRestartTest {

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
    public void wholePassRestartsAtMostOncePerTenSecondsWhileNothingIsAvailable() {
        FullVideoManager manager = FullVideoManager.instance();
        manager.setOrder(map("tt", 1, "gdt", 2, "sigmob", 3, "topon", 4));
        manager.setTimes(map("tt", 5, "gdt", 5, "sigmob", 5, "topon", 5));
        TTAdId.FULL_VIDEO_ID = "";
        TencentAdId.FULL_VIDEO_ID = "";
        SigmobAdId.FULL_VIDEO_ID = "";
        ToponAdId.FULL_VIDEO_ID = "";

        idle(11); // the app's clock is past the first 10 s, as a phone's always is
        startGame();
        idle(4);
        assertEquals(8, scriptCalls("window.androidFullVideoCallback(2,"));
        assertEquals(0, AdManager.hasFullVideo());

        idle(6);
        manager.initAd();
        idle(1);
        assertEquals(16, scriptCalls("window.androidFullVideoCallback(2,"));
    }

    private static Map<String, Integer> progress(MergeManager manager) {
        Map<String, Integer> progress = new HashMap<>();
        for (Map.Entry<ProviderType, Integer> entry : manager.mProgress.entrySet()) {
            progress.put(entry.getKey().toString(), entry.getValue());
        }
        return progress;
    }
}
