package com.sigmob.windad.Splash;

import java.util.Map;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * a splash request.
 */
public class WindSplashAdRequest {
    final String placementId;

    public WindSplashAdRequest(String placementId, String userId, Map<String, ?> options) {
        this.placementId = placementId;
    }

    public void setDisableAutoHideAd(boolean disable) {
    }

    public void setFetchDelay(int seconds) {
    }
}
