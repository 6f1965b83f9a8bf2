package com.sigmob.windad.fullscreenvideo;

import com.sigmob.windad.WindAdError;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * full-screen video events, each with its placement id.
 */
public interface WindFullScreenVideoAdListener {
    void onFullScreenVideoAdLoadSuccess(String placementId);

    void onFullScreenVideoAdPreLoadSuccess(String placementId);

    void onFullScreenVideoAdPlayStart(String placementId);

    void onFullScreenVideoAdPlayEnd(String placementId);

    void onFullScreenVideoAdClicked(String placementId);

    void onFullScreenVideoAdClosed(String placementId);

    void onFullScreenVideoAdPlayError(WindAdError error, String placementId);

    void onFullScreenVideoAdLoadError(WindAdError error, String placementId);

    void onFullScreenVideoAdPreLoadFail(String placementId);
}
