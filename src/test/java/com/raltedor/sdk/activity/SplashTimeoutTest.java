/*
 * Checks that when the launcher's wait ends while a tt splash ad is on screen, the game opens at
 * once and nothing opens it a second time.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import com.raltedor.sdk.merge.manager.SplashManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SplashTimeoutTest {

    @Test
    public void aSplashAdThatClosesAfterTheWaitOpenedTheGameOpensItNoMore() throws Exception {
        SplashManager.instance().setOrder(map("tt", 1));
        SplashManager.instance().setTimes(map("tt", 3));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleMillis(2100);

        // The wait ends while the ad shows, as it does when the ad comes late.
        Field handler = SplashActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        ((Handler) handler.get(splash)).sendEmptyMessage(200);
        // One millisecond lets the handler process message 200.
        idleMillis(1);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Five more seconds pass with no second start of the game.
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
