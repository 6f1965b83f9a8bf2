/*
 * Checks that the game opens exactly once when sigmob, the only splash provider, has an empty
 * splash id.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.raltedor.ad.SigmobAdId;
import com.raltedor.sdk.merge.manager.SplashManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashFailTest {

    @Test
    public void aSplashThatFailsToShowOpensTheGameOnce() {
        SplashManager.instance().setOrder(map("sigmob", 1));
        SplashManager.instance().setTimes(map("sigmob", 3));
        SigmobAdId.SPLASH_ID = "";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 2.1 s passes the 2 s wait. getNextStartedActivity removes what it returns, so the later
        // null means there was no second start.
        idleMillis(2100);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
