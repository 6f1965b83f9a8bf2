/*
 * SplashAdapter calls onClose when a splash it showed is dismissed or fails.
 */
package com.raltedor.sdk.merge.listener;

import android.view.View;
import android.view.ViewGroup;

/**
 * 开屏广告回调
 */
public interface ISplashListener {

    void onShow(View adView, ViewGroup splashView);

    void onClose();
}
