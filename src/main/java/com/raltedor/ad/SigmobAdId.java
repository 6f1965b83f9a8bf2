/*
 * Static holders for the Sigmob app and placement ids, read by the provider and adapters; each
 * starts empty until SigmobAd.initAdId assigns it.
 */
package com.raltedor.ad;

public class SigmobAdId {
    public static String APP_ID = "";
    public static String APP_KEY = "";
    public static String BANNER_ID = "";
    public static String NATIVE_ID = "";
    public static String NATIVE_EXPRESS_ID = "";
    public static String SPLASH_ID = "";
    public static String VIDEO_ID = "";
    public static String FULL_VIDEO_ID = "";
    public static String INTERSTITIAL_ID = "";
}
