package com.raltedor.sdk.bridge;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TtVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "tt";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mFullScreenVideoAdInteractionListener";
    }

    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listener).onAdShow();
        ((TTFullScreenVideoAd.FullScreenVideoAdInteractionListener) listener).onAdClose();
    }

    @Test
    public void interstitialShowsAndItsCloseLoadsANewOne() {
        checkInterstitialShowsAndItsCloseLoadsANewOne();
    }

    @Test
    public void videoStillShowingOnResumeIsClosedAndReloaded() {
        checkVideoStillShowingOnResumeIsClosedAndReloaded();
    }
}
