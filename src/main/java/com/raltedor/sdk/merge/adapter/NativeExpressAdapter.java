package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.raltedor.sdk.R;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.LogUtils;

/**
 * 原生模板广告基类，所有平台的原生模板广告SDK都必须继承此类. Events 6 (show the ad view) and 7
 * (remove it) go to the handler given here, the game activity's.
 */
public abstract class NativeExpressAdapter extends BaseAd {
    /**
     * 广告的基础宽高, 单位dp
     */
    protected int mBaseExpressWidth = 300;
    protected int mBaseExpressHeight = 200;
    /**
     * true: positions are in a design space mFixedValue units wide; false: that many units tall.
     */
    protected boolean mFitWidth;
    protected int mFixedValue;
    /**
     * 广告下方的按钮图片
     */
    protected Bitmap mExpressButtonBitmop;

    protected NativeExpressAdapter(Activity activity, Handler handler) {
        super(activity);
        mAdType = AdType.NATIVE_EXPRESS;
        mHandler = handler;
        mExpressButtonBitmop = BitmapFactory.decodeResource(activity.getResources(), R.drawable.express_button);
    }

    @Override
    public void init() {
        LogUtils.d(getAdType() + ", [聚合], 初始化广告, " + getClass().getSimpleName());
    }

    @Override
    public void show() {
    }

    /**
     * Keeps the fit rule for the subclass, which places the ad centred on x, y.
     */
    public void show(int x, int y, boolean fitWidth, int fixedValue) {
        LogUtils.d(getAdType() + ", [聚合], 准备显示广告, x: " + x + ", y: " + y + ", " + getClass().getSimpleName());
        mFitWidth = fitWidth;
        mFixedValue = fixedValue;
    }

    /**
     * Subclasses send event 7 and report the dismissal themselves.
     */
    public void hide() {
        LogUtils.d(getAdType() + ", [聚合], 隐藏广告, " + getClass().getSimpleName());
    }

    protected void handleExpressEvent(int what) {
        handleExpressEvent(what, null);
    }

    protected void handleExpressEvent(int what, Object obj) {
        mHandler.obtainMessage(what, obj).sendToTarget();
    }
}
