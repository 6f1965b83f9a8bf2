/*
 * Checks app start from end to end under Robolectric. By the time the test runs, the application
 * has created the four ad providers and loaded their ids. The splash activity opens the game
 * activity within ten seconds of main-looper time. The game activity, built from that intent, then
 * has its ad containers and its upgrade prompt.
 */
package com.raltedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltedor.ad.SigmobAdId;
import com.raltedor.ad.TTAdId;
import com.raltedor.ad.TencentAdId;
import com.raltedor.ad.ToponAdId;
import com.raltedor.sdk.activity.SplashActivity;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.manager.ProviderManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsSdkAndSplashOpensGameWithItsContainers() {
        // The manifest's application has started the SDK: the four providers are created, each
        // has read its ids from ad.json and started its network's SDK.
        assertEquals(4, ProviderManager.instance().mProvider.size());
        // Looking up SIGMOB by type shows that the manager maps each provider type to its
        // instance.
        assertNotNull(ProviderManager.instance().getProviderObjByType(ProviderType.SIGMOB));
        // Each id must equal its entry in ad.json.
        assertEquals("tt-splash-001", TTAdId.SPLASH_ID);
        assertEquals("gdt-native-001", TencentAdId.NATIVE_ID);
        assertEquals("sigmob-video-001", SigmobAdId.VIDEO_ID);
        assertEquals("topon-app-key-001", ToponAdId.APP_KEY);
        assertNotNull(TTAdSdk.getAdManager());
        // Run.logged searches the "sdkdebug" log tag for the text.
        assertTrue(Run.logged("聚合模块初始化成功"));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Ten seconds of looper time is enough here for the splash to hand over to the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        // The game is built from the captured intent, as the system would start it.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertNotNull(game.mBannerContainer);
        assertNotNull(game.mNativeContainer);
        assertNotNull(game.mNativeExpressContainer);
        assertNotNull(game.mExpressBox);
        assertNotNull(game.mUpgradeView);
        assertTrue(game.findViewById(R.id.btn_upgrade) != null);
    }
}
