/*
 * Runs the shared video tests with gdt serving, and also the interstitial and resume checks, which
 * the base class runs only for subclasses that declare them as tests.
 */
package com.raltedor.sdk.bridge;

import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "gdt";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mUnifiedInterstitialADListener";
    }

    /**
     * The unified interstitial listener serves the full video here: an open and then a close, with
     * no completion between them.
     */
    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((UnifiedInterstitialADListener) listener).onADOpened();
        ((UnifiedInterstitialADListener) listener).onADClosed();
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
