package com.raltedor.sdk.bridge;

import android.app.Activity;

/**
 * The game activity, kept for the script bridge.
 */
public class Platform {
    public static Activity mActivity;
}
