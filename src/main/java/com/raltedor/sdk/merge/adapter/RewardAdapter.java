/*
 * Base for rewarded video providers; it only fixes the ad type and leaves init and show to BaseAd
 * and the subclass.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 激励视频广告基类，所有平台的激励视频广告SDK都必须继承此类
 */
public abstract class RewardAdapter extends BaseAd {

    protected RewardAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.REWARD_VIDEO;
    }
}
