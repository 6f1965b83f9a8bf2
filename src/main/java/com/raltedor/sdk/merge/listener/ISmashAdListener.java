/*
 * Events from one platform's ad. SplashAdapter overrides the dismiss method and both failure
 * methods so that the splash closes.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

/**
 * 各平台广告SDK回调
 */
public interface ISmashAdListener {

    void onSmashAdPresentedFail(String errorMsg);

    void onSmashAdLoaded();

    void onSmashAdPresented();

    void onSmashAdReward();

    void onSmashAdDismissed();

    void onSmashAdLoadFailed(MergeError error);

    void onSmashAdLeftApplication();

    void onSmashAdClicked();

    void onSmashAdDestroyed();
}
