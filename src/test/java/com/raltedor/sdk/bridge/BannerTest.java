/*
 * Shared banner test, with one subclass per network. It gives that network order 1, builds the
 * game activity, then drives AdManager's static calls. It measures the results through the
 * container's first child and through the count of loaded callbacks sent to the script, moving
 * Robolectric's clock forward with idle.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.RelativeLayout;

import com.raltedor.sdk.merge.manager.BannerManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The banner through AdManager with one network serving: it shows where the script says, a shown
 * banner refreshes every 10 s, hiding it 10 s or more after it started switches to a new ad, and
 * it stops when the game's activity is destroyed.
 * A subclass per network; the app's clock is Robolectric's, so time can pass.
 */
public abstract class BannerTest {
    /**
     * Prefix of the script callback counted as one banner load.
     */
    private static final String LOADED = "window.androidBannerCallback(1,";

    protected abstract String provider();

    /**
     * The banner view is child 0 of the container, and its RelativeLayout params carry its
     * position.
     */
    private static RelativeLayout.LayoutParams bannerParams(AppActivity game) {
        return (RelativeLayout.LayoutParams) game.mBannerContainer.getChildAt(0).getLayoutParams();
    }

    @Test
    public void bannerShowsWhereTheScriptSaysRefreshesAndSwitchesWhenHiddenLate() {
        BannerManager.instance().setOrder(map(provider(), 1));
        BannerManager.instance().setTimes(map(provider(), 5));
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle(1);
        AppActivity game = controller.get();
        assertEquals(View.GONE, game.mBannerContainer.getVisibility());

        AdManager.showBanner(25);
        assertEquals(View.VISIBLE, game.mBannerContainer.getVisibility());
        // A value of 25 becomes a top margin of 25 percent of 640 px, which is 160 px, with no
        // bottom rule.
        assertEquals(640 * 25 / 100, bannerParams(game).topMargin);
        assertEquals(0, bannerParams(game).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // After -1 and then -2, the banner is aligned to the parent's bottom.
        AdManager.showBanner(-1);
        AdManager.showBanner(-2);
        assertEquals(RelativeLayout.TRUE, bannerParams(game).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        // The log is cleared so only the next 21 s count: two loads, one at each 10 s refresh.
        ShadowLog.clear();
        idle(21);
        assertEquals(2, scriptCalls(LOADED));
        assertEquals(RelativeLayout.TRUE, bannerParams(game).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        View banner = game.mBannerContainer.getChildAt(0);
        // Hiding more than 10 s after start replaces the banner: one more load and a new child.
        AdManager.hideBanner();
        assertEquals(View.GONE, game.mBannerContainer.getVisibility());
        idle(1);
        assertEquals(3, scriptCalls(LOADED));
        assertNotSame(banner, game.mBannerContainer.getChildAt(0));

        AdManager.showBanner(-2);
        banner = game.mBannerContainer.getChildAt(0);
        // destroyBanner hides the banner without loading a new ad, so the same child stays.
        AdManager.destroyBanner();
        idle(1);
        assertEquals(View.GONE, game.mBannerContainer.getVisibility());
        assertEquals(3, scriptCalls(LOADED));
        assertSame(banner, game.mBannerContainer.getChildAt(0));

        AdManager.showBanner(-2);
        // Once the activity is destroyed, 21 s bring no further load.
        controller.pause().stop().destroy();
        idle(21);
        assertEquals(3, scriptCalls(LOADED));
    }
}
