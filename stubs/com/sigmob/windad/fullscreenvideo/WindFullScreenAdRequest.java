package com.sigmob.windad.fullscreenvideo;

import java.util.Map;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * a full-screen video request.
 */
public class WindFullScreenAdRequest {
    private final String mPlacementId;

    public WindFullScreenAdRequest(String placementId, String userId, Map<String, ?> options) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
