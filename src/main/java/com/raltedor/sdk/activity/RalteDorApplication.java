package com.raltedor.sdk.activity;

import android.app.Application;
import android.content.Context;

import com.raltedor.sdk.bridge.AdManager;

/**
 * The app's application: it starts the ad SDK and remembers when the last splash was shown.
 */
public class RalteDorApplication extends Application {
    /**
     * A launch within this time after a splash goes straight to the game.
     */
    private static final long SPLASH_INTERVAL = 60 * 1000;
    private static Context sContext;
    private static long sLastSplashShowTime;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
        AdManager.init(this);
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isNeedShowSplash() {
        return Math.abs(System.currentTimeMillis() - sLastSplashShowTime) > SPLASH_INTERVAL;
    }

    public static void setLastSplashShowTime(long time) {
        sLastSplashShowTime = time;
    }
}
