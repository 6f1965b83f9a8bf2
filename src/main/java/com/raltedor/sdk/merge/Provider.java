/*
 * Abstract base for ad providers: it stores the activity, handler, container and unit key passed
 * in through the IProviderApi calls, and keeps one init flag per ad type for subclasses to set.
 */
package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

public abstract class Provider implements IProviderApi {
    public Activity mActivity = null;
    public Handler mHandler = null;
    public ViewGroup mContainer;
    protected String mUnitKey;
    protected boolean isSplashAdInit = false;
    protected boolean isBannerAdInit = false;
    protected boolean isNativeAdInit = false;
    protected boolean isNativeExpressAdInit = false;
    protected boolean isInterstitialAdInit = false;
    protected boolean isRewardAdInit = false;
    protected boolean isFullVideoAdInit = false;

    @Override
    public void onApplication(final Application application){
        // All application-level setup is delegated to initAdId.
        initAdId(application);
    }

    @Override
    public void setActivity(Activity act) {
        mActivity = act;
    }

    @Override
    public void setAdUnitKey(String key) {
        mUnitKey = key;
    }

    @Override
    public void onCreate(Bundle saveInstanceState, Activity ac, Handler handler, ViewGroup container) {
        // Replaces any activity that was given earlier through setActivity.
        mActivity = ac;
        mHandler = handler;
        mContainer = container;
    }
}
