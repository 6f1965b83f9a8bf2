package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * the app's id and key.
 */
public class WindAdOptions {
    final String appId;
    final String appKey;

    public WindAdOptions(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
