/*
 * Runs the inherited SplashTest cases under Robolectric with the tt provider; its ad word is the
 * label of the TT splash stub's box.
 */
package com.raltedor.sdk.activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TtSplashTest extends SplashTest {

    @Override
    protected String provider() {
        return "tt";
    }

    @Override
    protected String adWord() {
        return "TT Splash";
    }
}
