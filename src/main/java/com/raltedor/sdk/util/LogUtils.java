/*
 * Thin wrappers over android.util.Log that write every message under one shared tag and drop all
 * output while the static debug switch is off; the switch starts on.
 */
package com.raltedor.sdk.util;

import android.util.Log;

public class LogUtils {
    private final static String TAG = "sdkdebug";
    private static boolean debug = true;
    /**
     * This is an instance method that changes the static switch, so calling it needs a LogUtils
     * object and the change applies to every caller.
     */
    public void setDebug(boolean debug) {
        LogUtils.debug = debug;
    }

    public static void d(String msg) {
        if(!debug){
            return;
        }
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if(!debug){
            return;
        }
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if(!debug){
            return;
        }
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if(!debug){
            return;
        }
        Log.e(TAG, msg);
    }
    public static void e(String msg,Throwable tr) {
        if(!debug){
            return;
        }
        Log.e(TAG, msg,tr);
    }

    public static void v(String msg) {
        if(!debug){
            return;
        }
        Log.v(TAG, msg);
    }

}
