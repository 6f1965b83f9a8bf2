/*
 * Adapts the com.qq.e native express SDK to the NativeExpressAdapter base for one shared instance
 * whose listener callbacks report through _instance. init builds the listener and then calls load,
 * which requests a single ad at the base express size. When the ad arrives, only the first view is
 * rendered, and a successful render stores that view and reports it loaded. show wraps the stored
 * view and a button image in a FrameLayout placed by scaled coordinates and passes it on with
 * event 6. hide sends event 7, reports dismissal and destroys the view on the UI thread.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.NativeExpressAdapter;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class TencentNativeExpress extends NativeExpressAdapter {
    /**
     * Built in init and read by load, so init must run before any load or the request gets a null
     * listener.
     */
    private NativeExpressAD.NativeExpressADListener mNativeExpressADListener;

    /**
     * Set only in onRenderSuccess and cleared in hide; show refuses to present while it is null
     * even if isLoaded is true.
     */
    private NativeExpressADView mNativeExpressADView;

    private static TencentNativeExpress _instance;

    /**
     * The activity and handler of the first call are kept; arguments passed on later calls are
     * ignored.
     */
    public static TencentNativeExpress instance(Activity activity, Handler handler) {
        if (_instance == null) {
            _instance = new TencentNativeExpress(activity,  handler);
        }
        return _instance;
    }

    @Override
    public void init() {
        super.init();

        mNativeExpressADListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                LogUtils.d("GDT  Express onADLoaded");
                //加载成功 获取AD
                if (list == null || list.size() == 0) {
                    // A null or empty result is reported as a load failure with code 206, and
                    // nothing is rendered.
                    _instance.onSmashAdLoadFailed(new MergeError(206, "返回结果中未找到原生模板广告数据"));
                    return;
                }
                //渲染 取第一个AD
                NativeExpressADView nativeExpressADView = list.get(0);
                // Loaded is not reported here; it waits for onRenderSuccess, so a render failure
                // still ends as a load failure.
                nativeExpressADView.render();
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onRenderFail");
                //模板渲染失败，按加载失败处理
                _instance.onSmashAdLoadFailed(new MergeError(206, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onRenderSuccess");
                // The view is stored before onSmashAdLoaded so that a show triggered by the loaded
                // report finds it non-null.
                mNativeExpressADView = nativeExpressADView;
                _instance.onSmashAdLoaded();
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADExposure");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADClicked");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADClosed");
                //模板广告关闭回调
                _instance.onSmashAdDismissed();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADLeftApplication");
                //用户点击后离开当前应用时回调
                _instance.onSmashAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADLeftApplication");
                //全屏广告展示
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                LogUtils.d("GDT  Express onADCloseOverlay");
                //全屏广告关闭
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error code and message are forwarded unchanged, unlike the fixed
                // code 206 used for empty results and render failures.
                LogUtils.d("GDT  Express onNoAD  code:" + adError.getErrorCode() + "  msg : " + adError.getErrorMsg());
                //拉取失败
                _instance.onSmashAdLoadFailed(new MergeError(adError.getErrorCode(), adError.getErrorMsg()));
            }
        };
        // Called last so that the listener field is already assigned when load builds the request.
        load();
    }

    @Override
    protected void load() {
        super.load();
        // A new NativeExpressAD is created on every load, and loadAD(1) asks for one ad sized by
        // the base express width and height in dp.
        new NativeExpressAD(mActivity, new ADSize(mBaseExpressWidth, mBaseExpressHeight), TencentAdId.NATIVE_EXPRESS_ID, mNativeExpressADListener).loadAD(1);
    }


    protected TencentNativeExpress(Activity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public void show(int positionLeft, int positionBottom, boolean fitWidth, int fixedValue) {
        super.show(positionLeft, positionBottom, fitWidth, fixedValue);
        try {
            // Both checks are needed because hide nulls the view without this class resetting the
            // loaded state.
            if (!isLoaded() || mNativeExpressADView == null) {
                _instance.onSmashAdPresentedFail("原生模板广告未加载");
                return;
            }

            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth), DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
            // BOTTOM gravity makes bottomMargin count up from the parent's bottom edge rather than
            // down from its top.
            frameLayoutParams.gravity = Gravity.BOTTOM;

            //根据适配规则算出适配系数
            float scale = 0;
            // The fit rule chooses the device width or the device height as the dimension that
            // maps onto mFixedValue.
            if (mFitWidth) {
                scale = (float) DeviceUtils.deviceWidth(mActivity) / mFixedValue;
            } else {
                scale = (float) DeviceUtils.deviceHeight(mActivity) / mFixedValue;
            }

            // positionLeft and positionBottom give the ad's centre in mFixedValue units. Example:
            // device width 1080 px, mFixedValue 720 and positionLeft 360 give a scale of 1.5, so
            // the left margin is 540 px minus half the ad width in px.
            //得出适配之后的坐标位置
            frameLayoutParams.leftMargin = (int) (positionLeft * scale - DeviceUtils.dip2px(mActivity, mBaseExpressWidth) / 2);
            // Subtracting half the ad height in px makes positionBottom name the ad's vertical
            // centre rather than its lower edge.
            frameLayoutParams.bottomMargin = (int) (positionBottom * scale - DeviceUtils.dip2px(mActivity, mBaseExpressHeight) / 2);


            FrameLayout frameLayout = new FrameLayout(mActivity);
            frameLayout.setLayoutParams(frameLayoutParams);

            //按钮图片
            ImageView imageView = new ImageView(mActivity);
            // If mExpressButtonBitmop is null, the size calculation that follows throws, and the
            // catch below reports a presentation failure.
            imageView.setImageBitmap(mExpressButtonBitmop);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            //按钮宽为广告宽的60%，高按图片比例缩放
            FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, (int) (mBaseExpressWidth * 0.6)), DeviceUtils.dip2px(mActivity, mExpressButtonBitmop.getHeight() * (int) (mBaseExpressWidth * 0.6) / mExpressButtonBitmop.getWidth()));
            //按钮居于父控件底部居中
            imageViewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            //距底部6dp
            imageViewLayoutParams.bottomMargin = DeviceUtils.dip2px(mActivity, 6.0f);
            // The button height uses integer math; for example, a base width of 300 gives 180, and
            // a 200x50 bitmap gives 50*180/200 = 45 dp.
            imageView.setLayoutParams(imageViewLayoutParams);

            //广告
            FrameLayout.LayoutParams realLayoutParams = new FrameLayout.LayoutParams(DeviceUtils.dip2px(mActivity, mBaseExpressWidth), DeviceUtils.dip2px(mActivity, mBaseExpressHeight));
            realLayoutParams.gravity = Gravity.CENTER;
            // The ad view is added first, so the button image added next draws on top of it.
            frameLayout.addView(mNativeExpressADView, realLayoutParams);


            frameLayout.addView(imageView, imageViewLayoutParams);

            // The assembled container goes to the base adapter with event code 6, and presentation
            // is reported only if nothing throws before that.
            handleExpressEvent(6, frameLayout);
            _instance.onSmashAdPresented();

        } catch (Throwable e) {
            // Any Throwable in the layout work becomes a presentation failure instead of
            // propagating to the caller.
            _instance.onSmashAdPresentedFail("原生模板展示失败, 加载异常");
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Event 7 and the dismissal report are sent right away, while destroying the view is
        // posted to the UI thread.
        handleExpressEvent(7);
        onSmashAdDismissed();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes a repeated hide harmless, and clearing the field forces a
                // new render before the next show.
                if (mNativeExpressADView != null) {
                    mNativeExpressADView.destroy();
                    mNativeExpressADView = null;
                }
            }
        });
    }

    @Override
    public boolean hasAd() {
        // Only the loaded flag is checked here, not whether a rendered view is still held.
        return isLoaded();
    }
}
