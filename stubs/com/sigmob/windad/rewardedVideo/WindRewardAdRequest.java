package com.sigmob.windad.rewardedVideo;

import java.util.Map;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * a reward video request.
 */
public class WindRewardAdRequest {
    private final String mPlacementId;

    public WindRewardAdRequest(String placementId, String userId, Map<String, ?> options) {
        mPlacementId = placementId;
    }

    public String getPlacementId() {
        return mPlacementId;
    }
}
