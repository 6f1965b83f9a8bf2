/*
 * Loads one template native ad through the request handle held by TTAd, renders it off screen, and
 * on show builds a frame holding a background image, the ad view and a button image. init assigns
 * both listeners before it calls load, and a load is reported only after rendering succeeds, which
 * also stores the rendered size that show uses for layout. Every result reaches the merge layer
 * through the singleton's onSmashAd* calls. The ad is dropped after a render failure, and by hide
 * when isShowing still holds.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.tt.R;

import java.util.List;

public class TTNativeExpress extends NativeExpressAdapter {

    /**
     * Listeners report through this singleton rather than through the object that built them, so
     * instance() must have run before any callback arrives.
     */
    private static TTNativeExpress _instance = null;

    private TTNativeExpressAd.ExpressAdInteractionListener mExpressAdInteractionListener;
    private TTAdNative.NativeExpressAdListener mNativeExpressAdListener;



    /**
     * The ad from the latest successful load; it is cleared after a render failure and by hide.
     */
    private TTNativeExpressAd mExpressAd;


    /**
     * Lazily creates the one adapter; later calls ignore their arguments and return the first
     * instance.
     */
    public static TTNativeExpress instance(Activity activity, Handler handler) {
        if (_instance == null) {
            _instance = new TTNativeExpress(activity,handler);
        }
        return _instance;
    }

    protected TTNativeExpress(Activity activity, Handler handler) {
        super(activity,handler);
    }

    /**
     * Rendered size in dp from onRenderSuccess; zero until a render succeeds. show derives the
     * frame size and margins from it.
     */
    private float renderWidth = 0;
    private float renderHeight = 0;

    @Override
    public void init() {
        super.init();

        mExpressAdInteractionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {

                LogUtils.d("广告被点击");
                _instance.onSmashAdClicked();

            }

            @Override
            public void onAdShow(View view, int type) {

                LogUtils.d("广告展示");

            }

            @Override
            public void onRenderFail(View view, String msg, int errcode) {
                LogUtils.d(msg +" code:" + errcode);

                //释放掉
                mExpressAd.destroy();
                // With the field null, show fails with its not-loaded report until a new load
                // stores another ad.
                mExpressAd = null;

                _instance.onSmashAdLoadFailed(new MergeError(errcode, msg));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {


                LogUtils.d("TT 原生模板  渲染成功");

                //返回view的宽高 单位 dp
                renderWidth = width;
                renderHeight = height;

                // Loading is reported only here, after the view has rendered, so a render failure
                // never reaches the merge layer as a loaded ad.
                _instance.onSmashAdLoaded();

            }
        };


        mNativeExpressAdListener =  new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int errcode, String msg) {

                LogUtils.d("TT  原生模板广告加载失败 ---> code:" + errcode + "   msg:" + msg);

                _instance.onSmashAdLoadFailed(new MergeError(errcode, msg));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {

                // A null or empty list is reported as a load failure, and mExpressAd keeps
                // whatever it held before.
                if (ads == null || ads.size() == 0) {
                    _instance.onSmashAdLoadFailed(new MergeError(206, "返回的数据中找不到原生模板广告数据"));
                    return;
                }

                // Only the first ad is used, which matches the request count of one set in load.
                mExpressAd = ads.get(0);
                mExpressAd.render();
                mExpressAd.setExpressInteractionListener(mExpressAdInteractionListener);
            }
        };

        // load runs last because it passes mNativeExpressAdListener, which is still null before
        // the assignment above.
        load();
    }


    @Override
    protected void load() {
        super.load();

        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(TTAdId.NATIVE_EXPRESS_ID) //广告位id
                .setSupportDeepLink(true)
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(mBaseExpressWidth, mBaseExpressHeight) //期望模板广告view的size,单位dp
                .build();

        // Uses the shared handle on the TTAd singleton, so that provider must be set up before
        // this adapter loads.
        TTAd.instance().mTTAdNative.loadNativeExpressAd(adSlot, mNativeExpressAdListener);

    }





    @Override
    public void show(final int positionX, final int positionY, final boolean fitWidth, int fixedValue) {
        super.show(positionX,positionY,fitWidth,fixedValue);

        // If either check fails, no view is built and only a presentation failure is reported.
        if (!isLoaded() || mExpressAd == null) {
            _instance.onSmashAdPresentedFail("原生模板广告未加载");
            return;
        }

        try {
            FrameLayout.LayoutParams frameParams =
                    new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, renderWidth), DeviceUtils.dip2px(mActivity, renderHeight));

            frameParams.gravity = Gravity.BOTTOM;

            // Reads the fields mFitWidth and mFixedValue, not the parameters. For example, fitting
            // the width on a 1080-pixel screen with a fixed value of 720 gives a scale of 1.5.
            float scale = mFitWidth ? (float) DeviceUtils.deviceWidth(mActivity) / mFixedValue : (float) DeviceUtils.deviceHeight(mActivity) / mFixedValue;

            // The scaled position marks the ad's centre, measured from the left and from the
            // bottom: positionX 360 at scale 1.5 with a 600-pixel-wide ad gives leftMargin 540 -
            // 300 = 240.
            frameParams.leftMargin = (int) (positionX * scale - DeviceUtils.dip2px(mActivity,renderWidth) / 2);
            frameParams.bottomMargin = (int) (positionY * scale - DeviceUtils.dip2px(mActivity,renderHeight) / 2);

            FrameLayout container = new FrameLayout(mActivity);

            container.setLayoutParams(frameParams);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            // The background image fills the whole frame beneath the ad view.
            ImageView imageView = new ImageView(mActivity);
            imageView.setBackgroundResource(R.drawable.run_half_shape);

            container.addView(imageView, params);

            FrameLayout.LayoutParams expressAdViewParams =
                    new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth), DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
            expressAdViewParams.gravity = Gravity.CENTER;

            container.addView(mExpressAd.getExpressAdView());

            ImageView closeView = new ImageView(mActivity);
            closeView.setImageBitmap(mExpressButtonBitmop);
            closeView.setScaleType(ImageView.ScaleType.FIT_XY);

            // The button is 60% of the base width in dp, and its height keeps the bitmap's aspect
            // ratio: a 300 dp base gives w = 180, and a 400x100 bitmap gives h = 180 * 100 / 400 =
            // 45.
            int w = (int) (mBaseExpressWidth * 0.6);
            int h = w * mExpressButtonBitmop.getHeight() / mExpressButtonBitmop.getWidth();
            FrameLayout.LayoutParams buttonParams =
                    new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity,w),DeviceUtils.dip2px(mActivity,h));

            buttonParams.gravity = Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM;
            buttonParams.bottomMargin = DeviceUtils.dip2px(mActivity, 1.0f);

            closeView.setLayoutParams(buttonParams);
            // Added last, so it draws above the ad view.
            container.addView(closeView, buttonParams);

            // Presentation is reported only after handleExpressEvent returns without throwing.
            handleExpressEvent(6, container);

            _instance.onSmashAdPresented();

        } catch (Throwable throwable) {
            // Any Throwable raised while building the frame, such as a null button bitmap, becomes
            // a presentation failure instead of propagating.
            _instance.onSmashAdPresentedFail("原生模板展示失败, 展示异常");
        }
    }

    @Override
    public void hide() {
        // The dismissal is reported first, and the destroy is only scheduled on the UI thread. It
        // happens only if isShowing is still true when the runnable runs.
        handleExpressEvent(7);

        onSmashAdDismissed();

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (isShowing() && mExpressAd != null) {
                    mExpressAd.destroy();
                    mExpressAd = null;
                }

            }
        });
    }


    @Override
    public boolean hasAd() {

        // Reflects only the base loaded flag, not whether mExpressAd is still set.
        return isLoaded();
    }
}
