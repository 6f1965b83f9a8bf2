/*
 * Runs the ExpressTest cases with topon serving, on the 360 × 640 dp screen that their centring
 * arithmetic assumes.
 */
package com.raltedor.sdk.bridge;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ToponExpressTest extends ExpressTest {

    @Override
    protected String provider() {
        return "topon";
    }
}
