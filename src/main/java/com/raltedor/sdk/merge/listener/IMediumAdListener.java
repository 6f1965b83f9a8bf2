/*
 * The same eight events as IMergeAdListener, without the ad type. A load failure carries a
 * MergeError, a presentation failure only a message.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

/**
 * 广告适配器到聚合管理类的回调
 */
public interface IMediumAdListener {

    void onMediumAdClicked();

    void onMediumAdLeftApplication();

    void onMediumAdDismissed();

    void onMediumAdReward();

    void onMediumAdPresented();

    void onMediumAdPresentedFail(String msg);

    void onMediumAdLoaded();

    void onMediumAdLoadFailed(MergeError error);
}
