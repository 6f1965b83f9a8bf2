package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle (TT) ad SDK, which is not in this project: 
 * it keeps the manager made at init.
 */
public class TTAdSdk {
    private static TTAdManager sAdManager;

    public static TTAdManager init(Context context, TTAdConfig config) {
        sAdManager = new TTAdManager(config);
        return sAdManager;
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
