/*
 * Shared body for the per-provider splash tests: each subclass names a provider and the text its
 * test ad shows. The test puts that provider alone in the order, finds the ad by that text in the
 * window's view tree and tracks the game's start through the shadow activity.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.logged;
import static com.raltedor.sdk.Run.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltedor.sdk.merge.manager.SplashManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The launcher with one splash provider first in the splash order: after the 2 s wait its ad
 * shows, and its close opens the game activity, once. Each provider's test is a subclass.
 */
public abstract class SplashTest {

    protected abstract String provider();

    protected abstract String adWord();

    @Test
    public void splashAdShowsAfterTheWaitAndItsCloseOpensTheGameOnce() {
        SplashManager.instance().setOrder(map(provider(), 1));
        SplashManager.instance().setTimes(map(provider(), 3));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(logged("准备更新配置"));
        idleMillis(1900);
        // The ad text is absent at 1.9 s and shown at 2.1 s, so the ad appears only after the 2 s
        // wait.
        assertTrue(findText(splash.getWindow().getDecorView(), adWord()) == null);
        idleMillis(200);
        assertTrue(findText(splash.getWindow().getDecorView(), adWord()).isShown());
        // getNextStartedActivity removes what it returns, so each later check sees only new
        // starts.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Four more seconds reach the ad's close, which starts the game and finishes the launcher.
        idle(4);
        assertEquals(AppActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
        idle(5);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    /**
     * Depth-first search of the view tree for a TextView whose text exactly equals the string;
     * returns the first match, or null.
     */
    static View findText(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text also matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
