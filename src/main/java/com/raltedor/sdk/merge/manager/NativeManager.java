/*
 * Holds the single manager for native ads, using the shared priority chain with AdType.NATIVE and
 * adding layout setters, show, hide and data access. Each layout setter passes its card, title,
 * icon, image, description or button settings to the adapter of every provider in the order,
 * whether or not that adapter holds an ad. showNative and getNativeData both pick the first
 * provider in the order whose adapter holds an ad.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.adapter.NativeAdapter;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.model.NativeData;

public class NativeManager extends MergeManager {

    private static NativeManager _instance;

    private ProviderType mProviderType;

    private NativeManager() {
    }

    /**
     * Created on the first call and returned on every call after that.
     */
    public static NativeManager instance() {
        if (_instance == null) {
            _instance = new NativeManager();
        }
        return _instance;
    }

    @Override
    protected AdType getAdType() {
        return AdType.NATIVE;
    }

    /**
     * When every budget is spent, the budgets are refilled first, which may start a load from
     * index 0. Then the first held ad is shown with the given close flag and interval.
     */
    public void showNative(final boolean floatClosed, final int interval) {
        tryResetTimeProgress();

        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            // The cast requires each provider to return a NativeAdapter for this type.
            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            if (!adapter.hasAd()) {
                continue;
            }

            adapter.show(floatClosed, interval);
            return;
        }

        // Reported when no provider in the order has an adapter holding an ad; nothing is shown.
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(getAdType(), "暂无广告");
        }
  }

    public void hideNative() {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // Every showing adapter is hidden, not just the first, so an ad shown by any provider
            // is covered.
            if (!adapter.isShowing()) {
                continue;
            }

            adapter.hide();
        }
    }

    /**
     * Settings reach only adapters of providers in mOrder at the time of the call, so call this
     * after setOrder. Providers added later do not receive these values.
     */
    public void setNative(int cardLeft, int cardTop, int cardWidth, int cardHeight) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // Sent to every adapter, not only one holding an ad, so the card bounds are already
            // set whichever adapter shows next.
            adapter.setNative(cardLeft, cardTop, cardWidth, cardHeight);
        }
    }

    public void setTitle(final boolean turnOn, final int titleLeft, final int titleTop,
                                          final int titleWidth, final int titleHeight,
                                          final int titleSize, final String titleColor, final boolean titleCenter) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // The title settings, including titleColor, pass unchanged to each adapter, in the
            // same way as setNative.
            adapter.setTitle(turnOn, titleLeft, titleTop, titleWidth, titleHeight, titleSize, titleColor, titleCenter);
        }
    }

    public void setIcon(final boolean turnOn, final int iconLeft, final int iconTop, final int iconWidth, final int iconHeight,
                                         final boolean iconCenter) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // The icon settings reach each adapter in the order, with turnOn passed as given.
            adapter.setIcon(turnOn, iconLeft, iconTop, iconWidth, iconHeight, iconCenter);
        }
    }

    public void setImage(final boolean turnOn, final int imageLeft, final int imageTop, final int imageWidth,
                                          final int imageHeight, final boolean imageCenter) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // The image settings reach each adapter in the order, with turnOn passed as given.
            adapter.setImage(turnOn, imageLeft, imageTop, imageWidth, imageHeight, imageCenter);
        }
    }

    public void setDesc(final boolean turnOn, final int descLeft, final int descTop, final int descWidth,
                                         final int descHeight, final int descSize, final String descColor, final boolean descCenter) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // The description settings, including descColor, pass unchanged to each adapter in the
            // order.
            adapter.setDesc(turnOn, descLeft, descTop, descWidth, descHeight, descSize, descColor, descCenter);
        }
    }

    public void setButton(final boolean turnOn, final int buttonLeft, final int buttonTop,
                                           final int buttonWidth, final int buttonHeight,
                                           final int textSize, final String textColor,
                                           final String backgroundColor, final boolean buttonCenter) {
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // The button settings, including both colors, pass unchanged to each adapter in the
            // order.
            adapter.setButton(turnOn, buttonLeft, buttonTop, buttonWidth, buttonHeight, textSize, textColor, backgroundColor, buttonCenter);
        }
    }

    public NativeData getNativeData() {

        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            NativeAdapter adapter = (NativeAdapter) iProviderApi.getAdapter(getAdType());
            // A provider is passed over when its adapter is missing or holds no ad, so an adapter
            // that is still loading contributes nothing here.
            if (adapter == null || !adapter.hasAd()) {
                continue;
            }

            // Returns the data of the first provider that has an ad, the one that showNative shows.
            return adapter.getNativeData();
        }

        // With no ad held, a new NativeData is returned rather than null.
        return new NativeData();

    }
}
