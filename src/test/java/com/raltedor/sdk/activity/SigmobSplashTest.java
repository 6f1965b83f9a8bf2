/*
 * Runs the inherited SplashTest cases under Robolectric with the sigmob provider, passing "Sigmob
 * Splash" as the ad word they check.
 */
package com.raltedor.sdk.activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigmobSplashTest extends SplashTest {

    @Override
    protected String provider() {
        return "sigmob";
    }

    @Override
    protected String adWord() {
        return "Sigmob Splash";
    }
}
