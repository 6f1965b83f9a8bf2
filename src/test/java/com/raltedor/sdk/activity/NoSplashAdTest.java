/*
 * Checks that the launcher still opens the game when tt and gdt are both in the splash order but
 * have empty splash ids.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TencentAdId;
import com.raltedor.sdk.merge.manager.SplashManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NoSplashAdTest {

    @Test
    public void withNoSplashAdTheGameOpensAfterTheTimeout() {
        SplashManager.instance().setOrder(map("tt", 1, "gdt", 2));
        SplashManager.instance().setTimes(map("tt", 3, "gdt", 3));
        // Empty splash ids leave both providers with no ad to show.
        TTAdId.SPLASH_ID = "";
        TencentAdId.SPLASH_ID = "";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started by 3.9 s and the game has started by 4.1 s, so the timeout ends
        // between the two.
        idleMillis(3900);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleMillis(200);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
