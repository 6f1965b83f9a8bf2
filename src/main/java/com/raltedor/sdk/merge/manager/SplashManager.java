/*
 * Singleton merge manager for splash ads that shows the first ready ad from the providers in the
 * inherited mOrder priority list. It looks each provider up in ProviderManager, so initProvider
 * must already have filled that map, and asks the provider for its splash adapter. A missing
 * provider, a missing adapter or an adapter with no ad is skipped, and the next entry is tried.
 */
package com.raltedor.sdk.merge.manager;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;

public class SplashManager extends MergeManager {


    private static SplashManager _instance;

    public static SplashManager instance() {
        if (_instance == null) {
            _instance = new SplashManager();
        }
        return _instance;
    }

    @Override
    protected AdType getAdType() {
        return AdType.SPLASH;
    }

    public void show(ISplashListener splashListener, ViewGroup adContainer, Activity activity) {
        LogUtils.d(getAdType() + ", [聚合] 准备展示广告");
        tryResetTimeProgress();
        // For example, with order [A, B] where A has no loaded ad, B's adapter shows the ad, and
        // the method returns without trying later entries.
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType providerType = mOrder.get(i);

            IProviderApi iAdSdk = ProviderManager.instance().getProviderObjByType(providerType);
            if (iAdSdk == null) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, iAdSdk " + "为空");
                continue;
            }

            SplashAdapter adapter = (SplashAdapter) iAdSdk.getAdapter(getAdType());
            if (adapter == null) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, adapter " + "为空");
                continue;
            }
            if (!adapter.hasAd()) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, " + "无可用广告");
                continue;
            }
            LogUtils.d(getAdType() + ", [聚合] 开始展示广告");
            adapter.show(splashListener, adContainer, activity);
            return;
        }
        // Reached only when nothing was shown; with a merge listener set, the caller's splash
        // listener is closed before the failure is reported, and without one neither callback
        // runs.
        if (mMergeAdListener != null) {
            LogUtils.d(getAdType() + ", [聚合] 展示失败, 暂无可用广告");
            splashListener.onClose();
            mMergeAdListener.onMergeAdPresentedFail(getAdType(),"暂无广告");
        }

    }

}
