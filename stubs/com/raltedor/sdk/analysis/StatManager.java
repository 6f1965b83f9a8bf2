package com.raltedor.sdk.analysis;

import android.app.Activity;

import com.raltedor.sdk.util.LogUtils;

/**
 * Stand-in for the analytics module, which is not in this code: it only logs the calls the game
 * activity makes.
 */
public class StatManager {

    public static void onResume(Activity activity) {
        LogUtils.d("[StatManager stand-in] onResume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        LogUtils.d("[StatManager stand-in] onPause " + activity.getClass().getSimpleName());
    }
}
