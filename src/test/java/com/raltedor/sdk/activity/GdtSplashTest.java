/*
 * Runs the shared splash test with gdt alone in the order, finding its ad by "GDT Splash".
 */
package com.raltedor.sdk.activity;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtSplashTest extends SplashTest {

    @Override
    protected String provider() {
        return "gdt";
    }

    @Override
    protected String adWord() {
        return "GDT Splash";
    }
}
