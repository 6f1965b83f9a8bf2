package com.raltedor.sdk.bridge;

import com.anythink.core.api.ATAdInfo;
import com.anythink.interstitial.api.ATInterstitialListener;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ToponVideoAdsTest extends VideoAdsTest {

    @Override
    protected String provider() {
        return "topon";
    }

    @Override
    protected String fullVideoListenerField() {
        return "mATInterstitialListener";
    }

    @Override
    protected void closeBeforeTheEnd(Object listener) {
        ((ATInterstitialListener) listener).onInterstitialAdShow(new ATAdInfo());
        ((ATInterstitialListener) listener).onInterstitialAdClose(new ATAdInfo());
    }
}
