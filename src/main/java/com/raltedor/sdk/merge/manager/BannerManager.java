/*
 * Runs banner ads across the providers in mOrder, the priority list inherited from MergeManager.
 * show() walks that list, resolves each provider's banner adapter through ProviderManager, shows
 * the first whose hasAd() is true and reports a presentation failure to mMergeAdListener if none
 * qualifies. hideBanner() walks the same list but hides every adapter that has an ad, not only the
 * first. Both methods are synchronized on the instance.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.BannerAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.util.LogUtils;

/**
 * Banner广告聚合管理类
 */

public class BannerManager extends MergeManager {
    /**
     * Created on the first instance() call and returned on later calls.
     */
    private static BannerManager _instance;

    public static BannerManager instance() {
        if (_instance == null) {
            _instance = new BannerManager();
        }
        return _instance;
    }

    public BannerManager() {

    }

    @Override
    protected AdType getAdType() {
        return AdType.BANNER;
    }

    /**
     * 显示Banner广告
     *
     * @param top top值，小于0时将banner显示在最底部，-2时沿用上次的值
     */
    public synchronized void show(int top) {
        tryResetTimeProgress();
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType adapterType = mOrder.get(i);
            IProviderApi iAdSdk = ProviderManager.instance().getProviderObjByType(adapterType);
            if (iAdSdk == null) {
                LogUtils.d(getAdType() + ", [聚合], 显示Banner, iAdSdk is null, " + this.getClass().getSimpleName());
                continue;
            }
            // The provider must return a BannerAdapter for the BANNER type, or this cast throws
            // ClassCastException.
            BannerAdapter adapter = (BannerAdapter) iAdSdk.getAdapter(getAdType());
            if (adapter == null) {
                LogUtils.d(getAdType() + ", [聚合], 显示Banner, adapter is null, " + this.getClass().getSimpleName());
                continue;
            }
            LogUtils.d(adapterType + "  hasAd :" + adapter.hasAd());
            if (adapter.hasAd()) {
                // Lower-priority providers are not tried: with order [A, B] and A having an ad, B
                // is left untouched.
                adapter.show(top);
                LogUtils.d(adapterType + "  show");
                return;
            } else {
                LogUtils.d(getAdType() + ", [聚合], 显示Banner, no ad, " + this.getClass().getSimpleName());
            }
        }
        // Reached when mOrder is empty or no provider has a usable adapter with an ad.
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(getAdType(), "暂无广告");
        }
    }

    /**
     * 隐藏Banner广告
     */
    public synchronized void hideBanner() {
        for (int i = 0; i < mOrder.size(); i++) {
            ProviderType adapterType = mOrder.get(i);
            IProviderApi iAdSdk = ProviderManager.instance().getProviderObjByType(adapterType);
            if (iAdSdk == null) {
                LogUtils.d(getAdType() + ", [聚合], 隐藏Banner, iAdSdk is null, " + this.getClass().getSimpleName());
                continue;
            }
            BannerAdapter adapter = (BannerAdapter) iAdSdk.getAdapter(getAdType());
            if (adapter == null) {
                LogUtils.d(getAdType() + ", [聚合], 隐藏Banner, adapter is null, " + this.getClass().getSimpleName());
                continue;
            }
            if (!adapter.hasAd()) {
                LogUtils.d(getAdType() + ", [聚合], 隐藏Banner, adapter is null, " + this.getClass().getSimpleName());
                continue;
            }
            // Each hide() applies its adapter's own switch timer, so several adapters may switch
            // in one call.
            adapter.hide();
        }
    }
}
