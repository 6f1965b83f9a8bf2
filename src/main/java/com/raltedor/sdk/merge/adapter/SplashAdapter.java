package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;

/**
 * 开屏广告基类，所有平台的开屏广告SDK都必须继承此类. The listener given to show() hears onClose()
 * once, when the shown splash closes or fails.
 */
public abstract class SplashAdapter extends BaseAd {
    protected ISplashListener iSplashListener;

    protected SplashAdapter(Activity activity) {
        super(activity);
        mAdType = AdType.SPLASH;
    }

    @Override
    public void init() {
        LogUtils.d(getAdType() + ", [聚合], 初始化广告, " + getClass().getSimpleName());
    }

    @Override
    public void show() {
    }

    /**
     * Subclasses call this first, so the listener is kept before they present or fail.
     */
    public void show(ISplashListener listener, ViewGroup viewGroup, Activity activity) {
        LogUtils.d(getAdType() + ", [聚合], 准备显示广告, " + getClass().getSimpleName());
        iSplashListener = listener;
    }

    /**
     * Tells the listener once; a later close or failure finds it cleared.
     */
    private void closeSplash() {
        ISplashListener listener = iSplashListener;
        iSplashListener = null;
        if (listener != null) {
            listener.onClose();
        }
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
        closeSplash();
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
        closeSplash();
    }

    @Override
    public void onSmashAdPresentedFail(String errorMsg) {
        super.onSmashAdPresentedFail(errorMsg);
        closeSplash();
    }
}
