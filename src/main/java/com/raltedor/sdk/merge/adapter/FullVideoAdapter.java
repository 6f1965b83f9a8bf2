/*
 * Base for full-screen video providers: the constructor fixes the ad type, and init and show only
 * log the subclass's simple name, leaving loading and presenting to the subclass.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.LogUtils;

/**
 * 全屏视频广告基类，所有平台的全屏视频广告SDK都必须继承此类
 */
public abstract class FullVideoAdapter extends BaseAd {

    /**
     * mAdType is set after BaseAd's constructor returns, so code in that constructor still sees
     * whatever value BaseAd gave it.
     */
    protected FullVideoAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.FULL_SCREEN_VIDEO;
    }

    @Override
    public void init() {
        LogUtils.d(getAdType() + ", [聚合], 初始化广告, " + getClass().getSimpleName());
    }

    /**
     * Subclasses call this first and then check isLoaded themselves, so it presents nothing.
     */
    @Override
    public void show() {
        LogUtils.d(getAdType() + ", [聚合], 准备显示广告, " + getClass().getSimpleName());
    }
}
