package com.raltedor.sdk.opensdk;

import android.app.Activity;
import android.content.Intent;

import com.raltedor.sdk.util.LogUtils;

/**
 * Stand-in for the sign-in module, which is not in this code: it only logs the calls the game
 * activity makes.
 */
public class OpenManager {

    public static void init(Activity activity) {
        LogUtils.d("[OpenManager stand-in] init " + activity.getClass().getSimpleName());
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("[OpenManager stand-in] onActivityResult " + requestCode + ", " + resultCode);
    }
}
