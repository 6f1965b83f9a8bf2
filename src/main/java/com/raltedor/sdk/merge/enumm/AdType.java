/*
 * The seven ad kinds; AdHelp gives each of them except SPLASH a script callback.
 */
package com.raltedor.sdk.merge.enumm;

/**
 * 广告类型
 */
public enum AdType {
    BANNER,
    INTERSTITIAL,
    SPLASH,
    REWARD_VIDEO,
    FULL_SCREEN_VIDEO,
    NATIVE,
    NATIVE_EXPRESS
}
