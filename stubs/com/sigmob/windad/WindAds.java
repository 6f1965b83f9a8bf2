package com.sigmob.windad;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * it keeps the options it is started with.
 */
public class WindAds {
    private static final WindAds INSTANCE = new WindAds();
    private WindAdOptions mOptions;

    public static WindAds sharedAds() {
        return INSTANCE;
    }

    public boolean startWithOptions(Context context, WindAdOptions options) {
        mOptions = options;
        Log.d("WindAds", "stand-in started for app " + mOptions.appId);
        return true;
    }
}
