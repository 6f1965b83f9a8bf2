/*
 * Binds the shared MergeManager logic to the interstitial ad type, through a lazily created
 * instance that only instance() can create.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 插屏广告聚合管理类
 */

public class InterstitialManager extends MergeManager {
    private static InterstitialManager _instance;

    public static InterstitialManager instance() {
        if (_instance == null) {
            _instance = new InterstitialManager();
        }
        return _instance;
    }

    private InterstitialManager() {

    }

    @Override
    protected AdType getAdType() {
        return AdType.INTERSTITIAL;
    }
}
