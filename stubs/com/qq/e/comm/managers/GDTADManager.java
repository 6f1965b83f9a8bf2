package com.qq.e.comm.managers;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GDT ad SDK, which is not in this project: 
 * it keeps the app id it is started with.
 */
public class GDTADManager {
    private static final GDTADManager INSTANCE = new GDTADManager();
    private String mAppId;

    public static GDTADManager getInstance() {
        return INSTANCE;
    }

    public boolean initWith(Context context, String appId) {
        mAppId = appId;
        Log.d("GDTADManager", "stand-in started for app " + mAppId);
        return true;
    }
}
