/*
 * Reads orientation, pixel size and density from the context's resources, and converts between dp
 * and px.
 */
package com.raltedor.sdk.util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 设备屏幕工具类
 */
public class DeviceUtils {

    public static boolean isLandScape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int deviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int deviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 is 27.5, and
     * adding 0.5 gives 28.
     */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The same rounding in reverse: 28px at density 3 is 9.33, which gives 9.
     */
    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
