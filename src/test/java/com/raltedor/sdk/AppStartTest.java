package com.raltedor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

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
        // The manifest's application has started the SDK: all four providers are created.
        assertEquals(4, ProviderManager.instance().mProvider.size());
        assertNotNull(ProviderManager.instance().getProviderObjByType(ProviderType.SIGMOB));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());

        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        assertNotNull(game.mBannerContainer);
        assertNotNull(game.mNativeContainer);
        assertNotNull(game.mNativeExpressContainer);
        assertNotNull(game.mExpressBox);
        assertNotNull(game.mUpgradeView);
        assertTrue(game.findViewById(R.id.btn_upgrade) != null);
    }
}
