/*
 * Runs the two shared video tests with sigmob serving; it declares no tests of its own, so the
 * interstitial and resume checks do not run for it.
 */
package com.raltedor.sdk.bridge;

import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SigmobVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "sigmob";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mWindFullScreenVideoAdListener";
    }

    /**
     * The sigmob listener takes an id string with each call: play start, then close, with no
     * completion between them.
     */
    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((WindFullScreenVideoAdListener) listener).onFullScreenVideoAdPlayStart("sigmob-full-video-001");
        ((WindFullScreenVideoAdListener) listener).onFullScreenVideoAdClosed("sigmob-full-video-001");
    }
}
