package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * it keeps what it is started with.
 */
public class ATSDK {
    private static String sAppId;
    private static String sChannel;
    private static boolean sNetworkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        sAppId = appId;
        Log.d("ATSDK", "stand-in started for app " + sAppId);
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    public static void setNetworkLogDebug(boolean debug) {
        sNetworkLogDebug = debug;
    }
}
