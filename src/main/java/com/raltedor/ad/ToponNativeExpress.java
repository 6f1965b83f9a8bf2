/*
 * Wraps a TopOn native ad as a native express adapter whose view the base class places on screen.
 * init creates a network listener that forwards load success and failure, an event listener that
 * forwards clicks, and the ATNative object, then requests an ad sized from the base express width
 * and height. show wraps a new ATNativeAdView and a close-button image in a FrameLayout placed
 * from the caller's coordinates scaled to the device, then hands it to the base class as event 6.
 * hide runs on the UI thread: it destroys the view, sends event 7, reports a dismissal and
 * requests the next ad, so each hide starts a new load.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class ToponNativeExpress extends NativeExpressAdapter
{


    /**
     * Shared adapter, created by instance() on its first call; later calls return it and ignore
     * their arguments.
     */
    private static ToponNativeExpress _instance;
    private ATNative mATNative;
    private ATNativeEventListener mATNativeEventListener;
    private ATNativeNetworkListener mATNativeNetworkListener;
    /**
     * The view created by the latest show(); hide() destroys it and clears it to null.
     */
    private ATNativeAdView mATNativeAdView;

    protected ToponNativeExpress(Activity activity, Handler handler)
    {
        super(activity, handler);
    }

    public static ToponNativeExpress instance(Activity activity, Handler handler)
    {
        if (_instance == null)
        {
            _instance = new ToponNativeExpress(activity, handler);
        }
        return _instance;
    }

    @Override
    public void init()
    {
        super.init();
        mATNativeNetworkListener = new ATNativeNetworkListener()
        {
            @Override
            public void onNativeAdLoaded()
            {
                LogUtils.d("TopOn  Express onADLoaded");
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError)
            {
                LogUtils.d("TopOn  Express onNativeAdLoadFail  code:" + adError.getCode() + "  msg : " + adError.getDesc());
                // Load failures go to the base adapter as merge error 206, with the SDK's code and
                // description.
                _instance.onSmashAdLoadFailed(new MergeError(206, "code:" + adError.getCode() + "  msg : " + adError.getDesc()));
            }
        };

        // Only clicks are forwarded. The impression and video callbacks are empty, so presentation
        // is reported from show() itself.
        mATNativeEventListener = new ATNativeEventListener()
        {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo)
            {

            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo)
            {
                LogUtils.d("TopOn  Express onADClicked");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView)
            {

            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i)
            {

            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView)
            {

            }
        };

        // The network listener is passed at construction, so results from the first request reach
        // it.
        mATNative = new ATNative(mActivity, ToponAdId.NATIVE_EXPRESS_ID, mATNativeNetworkListener);
        load();

    }

    @Override
    protected void load()
    {
        super.load();
        // Before each request the ad size is set in pixels, converted from the base express width
        // and height in dp and passed under key_width and key_height.
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", DeviceUtils.dip2px(mActivity, mBaseExpressWidth));
        localExtra.put("key_height", DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
        mATNative.setLocalExtra(localExtra);
        mATNative.makeAdRequest();
    }

    @Override
    public void show(int x, int y, boolean show, int width)
    {
        super.show(x, y, show, width);
        // There are two guards: the base adapter's loaded state and the SDK's cached ad. If either
        // is missing, the failure is reported and nothing is added to the screen.
        if (!isLoaded())
        {
            _instance.onSmashAdPresentedFail("原生模板广告未加载");
            return;
        }
        NativeAd nativeAd = mATNative.getNativeAd();
        if (nativeAd == null)
        {
            _instance.onSmashAdPresentedFail("原生模板广告未加载");
            return;
        }

        mATNativeAdView = new ATNativeAdView(mActivity);
        nativeAd.setNativeEventListener(mATNativeEventListener);
        // The container has the same pixel size as the ad and is anchored to the bottom, so the
        // margins below count from the bottom-left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth), DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
        layoutParams.gravity = Gravity.BOTTOM;
        // The scale maps caller coordinates to device pixels by dividing by mFixedValue the device
        // width when mFitWidth is set, or the device height otherwise.
        float scale;
        if (mFitWidth)
        {
            scale = (float) DeviceUtils.deviceWidth(mActivity) / mFixedValue;
        } else
        {
            scale = (float) DeviceUtils.deviceHeight(mActivity) / mFixedValue;
        }
        // x and y mark the ad's centre, so half its pixel size is subtracted. For example, with a
        // 1080 px wide device, mFixedValue 720, x 360 and a 300 px ad width, leftMargin is 360 ×
        // 1.5 − 150 = 390.
        layoutParams.leftMargin = (int) (x * scale - DeviceUtils.dip2px(mActivity, mBaseExpressWidth) / 2);
        layoutParams.bottomMargin = (int) (y * scale - DeviceUtils.dip2px(mActivity, mBaseExpressHeight) / 2);

        FrameLayout expressLayout = new FrameLayout(mActivity);
        expressLayout.setLayoutParams(layoutParams);

        ImageView closeButton = new ImageView(mActivity);
        closeButton.setImageBitmap(mExpressButtonBitmop);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        // The button is 60% of the base express width in dp, and its height keeps the bitmap's
        // aspect ratio with integer truncation. For example, a base width of 300 gives bw 180, and
        // a 200×50 bitmap then gives bh 45.
        int bw = (int) (mBaseExpressWidth * 0.60);
        int bh = bw * mExpressButtonBitmop.getHeight() / mExpressButtonBitmop.getWidth();
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, bw), DeviceUtils.dip2px(mActivity, bh));
        closeParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // The button sits horizontally centred, 20 dp above the container's bottom, overlapping
        // the ad view.
        closeParams.bottomMargin = DeviceUtils.dip2px(mActivity, 20.0F);
        closeButton.setLayoutParams(closeParams);
        FrameLayout.LayoutParams rvl = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth), DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
        rvl.gravity = Gravity.CENTER;
        // The ad view is added first so that the close button is drawn on top of it.
        expressLayout.addView(mATNativeAdView, rvl);
        expressLayout.addView(closeButton, closeParams);
        // The assembled container goes to the base class as event 6; hide() later sends event 7.
        handleExpressEvent(6, expressLayout);
        _instance.onSmashAdPresented();
    }

    @Override
    public void hide()
    {
        super.hide();
        // Posted to the UI thread so that the view teardown and the layout event happen there,
        // whichever thread calls hide.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (mATNativeAdView != null)
                {
                    mATNativeAdView.destory();
                    mATNativeAdView = null;
                }
                handleExpressEvent(7);
                onSmashAdDismissed();
                // The next ad is requested right after dismissal so that a later show() can find
                // one loaded.
                load();

            }
        });

    }

    @Override
    public boolean hasAd()
    {
        // Readiness comes from the base loaded state alone; show() additionally checks the SDK's
        // cached ad.
        return isLoaded();
    }
}
