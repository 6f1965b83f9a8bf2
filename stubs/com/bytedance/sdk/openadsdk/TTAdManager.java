package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * it makes the ad loaders.
 */
public class TTAdManager {
    private final TTAdConfig mConfig;

    TTAdManager(TTAdConfig config) {
        mConfig = config;
    }

    public void requestPermissionIfNecessary(Context context) {
        Log.d("TTAdSdk", "stand-in started for app " + mConfig.appId + " (" + mConfig.appName + ")");
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
