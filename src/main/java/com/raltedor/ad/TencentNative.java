/*
 * Adapts the SDK's unified native ads as a NativeAdapter that keeps a pool of loaded ads and
 * always uses the head of the list. init creates the native ad loader with a listener that
 * replaces the pool on success, then calls load for a batch. show builds a NativeView from the
 * first ad, binds it so its button is clickable, and passes it on with handleNativeEvent(4). hide
 * destroys that ad, sends handleNativeEvent(5) and drops the head of the pool. It then reports the
 * next pooled ad as loaded, or loads a new batch if the pool is empty.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeAdapter;
import com.raltedor.sdk.merge.model.NativeData;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.view.NativeView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class TencentNative extends NativeAdapter {


    private static TencentNative _instance;

    /**
     * Created once in init and reused by load for every batch, so load needs init to have run
     * first.
     */
    private NativeUnifiedAD mNativeUnifiedAD;
    /**
     * The ad currently in use. show and getNativeData set it, and hide destroys and clears it.
     */
    private NativeUnifiedADData mNativeUnifiedADData;
    /**
     * Pool of loaded ads, with index 0 the one shown next; onADLoaded replaces it whole instead of
     * appending to it.
     */
    private List<NativeUnifiedADData> mNativeUnifiedADDatas = new ArrayList<>();
    protected TencentNative(Activity activity, Handler handler) {
        super(activity, handler);
    }

    public static TencentNative instance(Activity context, Handler handler){
        if (_instance == null)
            _instance = new TencentNative(context, handler);
        return _instance;
    }

    @Override
    public void init() {
        super.init();
        mNativeUnifiedAD = new NativeUnifiedAD(mActivity, TencentAdId.NATIVE_ID, new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // Assigns the SDK's list directly, so any ads left from the previous batch are
                // dropped.
                mNativeUnifiedADDatas = list;
                for (int i = 0; i < mNativeUnifiedADDatas.size(); i++) {
                    LogUtils.d("title --->" + mNativeUnifiedADDatas.get(i).getTitle());
                }
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onNoAD(AdError adError) {
                // Passes the SDK error code and message through unchanged, where the other
                // adapters use fixed codes.
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        });
        load();
    }

    @Override
    public NativeData getNativeData() {
        NativeData nativeData = new NativeData();
        // With a null or empty pool, the returned NativeData keeps its default field values.
        if(mNativeUnifiedADDatas != null && mNativeUnifiedADDatas.size() > 0){
            mNativeUnifiedADData = mNativeUnifiedADDatas.get(0);
            nativeData.title = mNativeUnifiedADData.getTitle();
            nativeData.iconUrl = mNativeUnifiedADData.getIconUrl();
            nativeData.desc = mNativeUnifiedADData.getDesc();
            // A blank call-to-action text falls back to the fixed button label, the same rule show
            // applies.
            nativeData.btnText = TextUtils.isEmpty(mNativeUnifiedADData.getCTAText())?"查看详情":mNativeUnifiedADData.getCTAText();
            nativeData.imageUrl = mNativeUnifiedADData.getImgUrl();
        }
        return nativeData;
    }

    @Override
    protected void load() {
        super.load();
        // Passes 10 as the number of ads to request in one batch.
        mNativeUnifiedAD.loadData(10);
    }

    @Override
    public void show(boolean top, int rule) {
        if (mNativeUnifiedADDatas == null || mNativeUnifiedADDatas.size() == 0){
            onSmashAdPresentedFail("广告未加载");
            return;
        }

        mNativeUnifiedADData = mNativeUnifiedADDatas.get(0);

        NativeView nativeView = new NativeView(mActivity, mElements, top, rule);
        nativeView.setIcon(mNativeUnifiedADData.getIconUrl());
        nativeView.setDesc(mNativeUnifiedADData.getDesc());
        nativeView.setTitle(mNativeUnifiedADData.getTitle());
        nativeView.setImage(mNativeUnifiedADData.getImgUrl());
        nativeView.setButton(TextUtils.isEmpty(mNativeUnifiedADData.getCTAText())?"查看详情":mNativeUnifiedADData.getCTAText());

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeView.getButton());

        // Only the button is registered as clickable.
        mNativeUnifiedADData.bindAdToView(mActivity, nativeView, null, clickableViews);

        // 通知展示原生广告视图
        handleNativeEvent(4, nativeView);

        // Presented is reported right after the view is handed on, without waiting for any SDK
        // exposure callback.
        onSmashAdPresented();
    }

    @Override
    public void hide() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mNativeUnifiedADData != null){
                    mNativeUnifiedADData.destroy();
                    mNativeUnifiedADData = null;
                }
                // 通知清除原生广告视图
                handleNativeEvent(5);

                onSmashAdDismissed();

                // 广告展示一次之后，移除广告
                if (mNativeUnifiedADDatas.size() > 0){
                    mNativeUnifiedADDatas.remove(0);
                }
                if (mNativeUnifiedADDatas.size() > 0){// 广告池里面还有备用的
                    onSmashAdLoaded();
                }else {
                    load();
                }
            }
        });
    }

    @Override
    public boolean hasAd() {
        // Checks the pool directly instead of the base class's loaded state.
        return mNativeUnifiedADDatas != null && mNativeUnifiedADDatas.size() > 0;
    }

}
