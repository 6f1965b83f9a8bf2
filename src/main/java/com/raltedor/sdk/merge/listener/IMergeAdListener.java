/*
 * Receives each ad event tagged with its type. AdHelp implements it and forwards every event to
 * the script: load failures with the MergeError's text, presentation failures with their message.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 聚合sdk广告回调, tagged with the ad type
 */
public interface IMergeAdListener {

    void onMergeAdClicked(AdType adType);

    void onMergeAdLeftApplication(AdType adType);

    void onMergeAdDismissed(AdType adType);

    void onMergeAdReward(AdType adType);

    void onMergeAdPresented(AdType adType);

    void onMergeAdPresentedFail(AdType adType, String msg);

    void onMergeAdLoaded(AdType adType);

    void onMergeAdLoadFailed(AdType adType, MergeError error);
}
