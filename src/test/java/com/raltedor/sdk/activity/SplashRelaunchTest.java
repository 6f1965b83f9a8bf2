/*
 * Checks that a second launch right after a first goes straight to the game: the first has started
 * nothing yet, while the second starts the game at once without inflating the splash layout.
 */
package com.raltedor.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashRelaunchTest {

    @Test
    public void aLaunchRightAfterASplashGoesStraightToTheGame() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertNull(shadowOf(first).getNextStartedActivity());

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(AppActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // No layout_splash view means the second launcher never showed its splash screen.
        assertNull(second.findViewById(com.raltedor.sdk.R.id.layout_splash));
    }
}
