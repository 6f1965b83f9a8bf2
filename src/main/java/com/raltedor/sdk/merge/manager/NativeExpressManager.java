/*
 * Holds the single manager for native express ads, reusing the shared priority chain with
 * AdType.NATIVE_EXPRESS and adding a positioned show and a hide.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;

public class NativeExpressManager extends MergeManager {

    private static NativeExpressManager _instance;

    private NativeExpressManager() {
    }

    /**
     * Created on the first call and returned on every call after that.
     */
    public static NativeExpressManager instance() {
        if (_instance == null) {
            _instance = new NativeExpressManager();
        }
        return _instance;
    }

    @Override
    protected AdType getAdType() {
        return AdType.NATIVE_EXPRESS;
    }

    public void show(final int left, final int top, final boolean floatClosed, final int interval) {
        tryResetTimeProgress();

        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            // The cast requires each provider to return a NativeExpressAdapter for this type. The
            // position, close flag and interval pass to it unchanged.
            NativeExpressAdapter adapter = (NativeExpressAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // As in the base show, the first provider in order holding an ad wins, and the failure
            // listener runs only if none does.
            if (!adapter.hasAd()) {
                continue;
            }

            adapter.show(left, top, floatClosed, interval);
            return;
        }

        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(getAdType(), "暂无广告");
        }
    }

    public void hideNativeExpress() {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeExpressAdapter adapter = (NativeExpressAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // Unlike show, this does not stop at the first match: every adapter in the order that
            // is showing is hidden.
            if (!adapter.isShowing()) {
                continue;
            }

            adapter.hide();
        }
    }
}
