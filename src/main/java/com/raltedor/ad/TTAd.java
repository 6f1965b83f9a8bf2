/*
 * Connects the ByteDance open ad SDK to the merge framework as one Provider singleton. initAdId
 * loads the TT ids from the ad.json asset. onApplication starts the SDK with TTAdId.APP_ID and
 * keeps its manager, which onCreate then uses to ask for permissions and build the native ad
 * factory before creating the adapter singletons. getAdapter and the init methods hand out those
 * singletons, with flags keeping each init to one run. onResume closes out reward or full-screen
 * videos still marked as showing.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class TTAd extends Provider {
    /**
     * Factory for ad requests, set in onCreate and null until then.
     */
    public TTAdNative mTTAdNative;
    /**
     * Set by onApplication; onCreate dereferences it, so onApplication must have run first.
     */
    private TTAdManager mTTAdManager = null;

    private static TTAd _instance;

    private TTAd() {
    }

    public static TTAd instance() {
        if(_instance == null) {
            _instance = new TTAd();
        }
        return _instance;
    }

    @Override
    public void initAdId(Context application) {
        String jsonString = AssetsUtils.getJson(application.getApplicationContext(), "ad.json");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // Same layout as the Sigmob provider: one object per provider under mUnitKey, with ids
            // read in order until the first missing key stops parsing; no app key is read here.
            JSONObject application_object = jsonObject.getJSONObject(mUnitKey);
            TTAdId.APP_ID = application_object.getString("app_id");
            TTAdId.BANNER_ID = application_object.getString("banner_id");
            TTAdId.VIDEO_ID = application_object.getString("video_id");
            TTAdId.INTERSTITIAL_ID = application_object.getString("interstitial_id");
            TTAdId.NATIVE_ID = application_object.getString("native_id");
            TTAdId.SPLASH_ID = application_object.getString("splash_id");
            TTAdId.FULL_VIDEO_ID = application_object.getString("full_video_id");
            TTAdId.NATIVE_EXPRESS_ID = application_object.getString("native_express_id");
            LogUtils.d("TT_APP_ID : " + TTAdId.APP_ID);
            LogUtils.d("TT_BANNER_ID : " + TTAdId.BANNER_ID);
            LogUtils.d("TT_VIDEO_ID : " + TTAdId.VIDEO_ID);
            LogUtils.d("TT_INTERSTITIAL_ID : " + TTAdId.INTERSTITIAL_ID);
        } catch (JSONException e) {
            // On any missing key the remaining TTAdId fields keep their prior values and the error
            // is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container) {
        super.onCreate(savedInstanceState, activity, handler, container);
        mTTAdManager.requestPermissionIfNecessary(mActivity);
        mTTAdNative = mTTAdManager.createAdNative(mActivity);
        // Calls each adapter's instance method with this activity, container and handler before
        // any getAdapter request.
        TTBanner.instance(mActivity, mContainer);
        TTReward.instance(mActivity);
        TTInterstitial.instance(mActivity);
        TTFullVideo.instance(mActivity);
        TTNativeExpress.instance(mActivity,mHandler);
    }

    @Override
    public void onResume() {
        // A video still marked as showing when the activity resumes is reported as dismissed, and
        // a fresh load starts right away.
        if (TTReward.instance(mActivity).isShowing()) {
            TTReward.instance(mActivity).onSmashAdDismissed();
            TTReward.instance(mActivity).load();
        }
        if (TTFullVideo.instance(mActivity).isShowing()) {
            TTFullVideo.instance(mActivity).onSmashAdDismissed();
            TTFullVideo.instance(mActivity).load();
        }
    }

    private boolean splashInitialized = false;
    @Override
    public void initSplashAd(Activity activity) {
        // Runs once per provider; unlike the Sigmob provider, only the splash singleton is
        // requested here, with no init call.
        if (splashInitialized) return;
        splashInitialized = true;
        TTSplash.instance(activity);
    }

    public void initBannerAd(Activity activity,Handler handler,ViewGroup container) {
        // Each init method uses its own flag from the base provider to run only once; later calls
        // return without using the activity, handler or container passed in.
        if(isBannerAdInit) return;
        isBannerAdInit = true;
        TTBanner.instance(activity, container);
    }

    public void initNativeAd(Activity activity,Handler handler) {

    }

    public void initNativeExpress(Activity activity,Handler handler) {
        if(isNativeExpressAdInit) return;
        isNativeExpressAdInit = true;
        TTNativeExpress.instance(activity,handler);
    }

    public void initInterstitialAd(Activity activity) {
        if(isInterstitialAdInit) return;
        isInterstitialAdInit = true;
        TTInterstitial.instance(activity);
    }

    public void initRewardAd(Activity activity) {
        if(isRewardAdInit) return;
        isRewardAdInit = true;
        TTReward.instance(activity);
    }

    public void initFullVideoAd(Activity activity) {
        if(isFullVideoAdInit) return;
        isFullVideoAdInit = true;
        TTFullVideo.instance(activity);
    }

    @Override
    public BaseAd getAdapter(AdType type) {
        switch (type) {
            case BANNER:
                return TTBanner.instance(mActivity, mContainer);
            case REWARD_VIDEO:
                return TTReward.instance(mActivity);
            case INTERSTITIAL:
                return TTInterstitial.instance(mActivity);
            case SPLASH:
                return TTSplash.instance(mActivity);
            case FULL_SCREEN_VIDEO:
                return TTFullVideo.instance(mActivity);
            case NATIVE_EXPRESS:
                return TTNativeExpress.instance(mActivity,mHandler);
        }
        // Any other AdType value gives null.
        return null;
    }

    @Override
    public void onApplication(Application application) {
        super.onApplication(application);
        // TTAdSdk.init returns the manager kept for onCreate; TTAdId.APP_ID must already hold the
        // id from initAdId, and debug mode follows the app's debug state.
        mTTAdManager = TTAdSdk.init(
                application,
                new TTAdConfig.Builder()
                        .appId(TTAdId.APP_ID)
                        .useTextureView(false)
                        .appName(AppUtils.getAppName(application))
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(AppUtils.isInDebug(application))
                        .directDownloadNetworkType(4, 5)
                        .supportMultiProcess(true)
                        .build());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Only the banner adapter is told of destruction here.
     */
    @Override
    public void onDestroy() {
        // The banner's refresh stops with the activity.
        TTBanner.instance(mActivity, mContainer).onSmashAdDestroyed();
    }
}
