package com.raltedor.ad;

/**
 * Ad ids filled by TencentAd.initAdId from ad.json and read when the SDK starts and requests are built.
 */
public class TencentAdId {
    public static String APP_ID = "";
    public static String BANNER_ID = "";
    public static String NATIVE_ID = "";
    public static String VIDEO_ID = "";
    public static String FULL_VIDEO_ID = "";
    public static String INTERSTITIAL_ID = "";
    public static String NATIVE_EXPRESS_ID = "";
    public static String SPLASH_ID = "";
}
