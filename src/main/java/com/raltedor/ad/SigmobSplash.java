/*
 * Adapts the Sigmob splash SDK to the merge framework's SplashAdapter as a singleton. init
 * prepares one splash request and listener, and its load call goes only to the base class. show
 * then, on the UI thread, constructs a WindSplashAD from them and the given activity, and at once
 * tells the caller's ISplashListener it is shown. Sigmob callbacks are forwarded to the base
 * adapter, with a failure to present reported as a load failure.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.adapter.SplashAdapter;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;

public class SigmobSplash extends SplashAdapter {

    public static SigmobSplash _instance;

    public static SigmobSplash instance(Activity activity) {
        if(_instance == null) {
            _instance = new SigmobSplash(activity);
        }
        return _instance;
    }

    private WindSplashADListener mWindSplashADListener;
    private WindSplashAD mWindSplashAD;
    private WindSplashAdRequest mSplashAdRequest;

    protected SigmobSplash(Activity activity) {
        super(activity);
    }

    @Override
    public void init() {
        super.init();
        mSplashAdRequest = new WindSplashAdRequest(SigmobAdId.SPLASH_ID,"",new HashMap<String, String>());
        // Auto-hide is turned off and the fetch delay set here, before the request reaches
        // WindSplashAD in show.
        mSplashAdRequest.setDisableAutoHideAd(true);
        mSplashAdRequest.setFetchDelay(5);
        mWindSplashADListener = new WindSplashADListener() {
            @Override
            public void onSplashAdSuccessPresentScreen() {
                LogUtils.d("SigMob Splash 已展示");
                _instance.onSmashAdPresented();
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
                LogUtils.d("SigMob Splash 展示失败 ---" + windAdError.getMessage());
                // A failure to present goes through onSmashAdLoadFailed with code 207, not through
                // a present-failure call.
                _instance.onSmashAdLoadFailed(new MergeError(207, windAdError.getMessage()));
            }

            @Override
            public void onSplashAdClicked() {
                LogUtils.d("SigMob Splash 被点击");
                _instance.onSmashAdClicked();
            }

            @Override
            public void onSplashClosed() {
                LogUtils.d("SigMob Splash 关闭");
                _instance.onSmashAdDismissed();
            }
        };
        load();
    }

    @Override
    public void load() {
        super.load();
    }

    @Override
    public void show(final ISplashListener iSplashListener, ViewGroup container, final Activity activity) {
        super.show(iSplashListener, container, activity);

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Uses the activity passed to show, not mActivity, and needs init to have run,
                // since the request and listener are created there.
                mWindSplashAD = new WindSplashAD(activity,null,mSplashAdRequest,mWindSplashADListener);
                // onShow fires right after construction, before Sigmob's own presented callback
                // arrives.
                iSplashListener.onShow(null, null);
            }
        });
    }

    @Override
    public boolean hasAd() {
        // Reports an ad on every call; nothing is fetched ahead of show.
        return true;
    }
}
