/*
 * Sets up the second ad provider. It initialises that SDK with the application, reads its ad ids
 * from a bundled JSON asset, creates its adapters when the activity is created, and maps an ad
 * type to its adapter. onApplication passes TencentAdId.APP_ID to the SDK, so initAdId must fill
 * the ids first for the configured app id to be used. Each init method below that creates an
 * adapter does so once, guarded by a flag. onResume treats a reward or full-screen video still
 * marked as showing as closed and loads the next one.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.managers.setting.GlobalSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAd extends Provider {

    /**
     * Lazily created by instance() and reused afterwards.
     */
    private static TencentAd _instance = null;

    private TencentAd() {}


    public static TencentAd instance() {
        if (_instance == null) {
            _instance = new TencentAd();
        }
        return _instance;
    }


    @Override
    public void onApplication(Application application) {
        super.onApplication(application);

        LogUtils.d("广点通广告初始化");

        // Uses whatever APP_ID holds at this moment.
        GDTADManager.getInstance().initWith(application, TencentAdId.APP_ID);

        GlobalSetting.setChannel(1);
        GlobalSetting.setEnableMediationTool(true);

    }

    @Override
    public void initAdId(Context context) {
        // Reads the ad.json asset through the application context. The object under mUnitKey holds
        // this provider's ids.
        String unitKeyAdIdJson = AssetsUtils.getJson(context.getApplicationContext(), "ad.json");
        try {
            JSONObject rootObject = new JSONObject(unitKeyAdIdJson);
            // A missing key or any missing id field throws JSONException, which is caught below.
            // Ids assigned before the failing field keep their new values, and the rest keep their
            // old ones.
            JSONObject tencentObject = rootObject.getJSONObject(mUnitKey);
            //广点通
            TencentAdId.APP_ID = tencentObject.getString("app_id");
            TencentAdId.BANNER_ID = tencentObject.getString("banner_id");
            TencentAdId.VIDEO_ID = tencentObject.getString("video_id");
            TencentAdId.INTERSTITIAL_ID = tencentObject.getString("interstitial_id");
            TencentAdId.NATIVE_ID = tencentObject.getString("native_id");
            TencentAdId.SPLASH_ID = tencentObject.getString("splash_id");
            TencentAdId.FULL_VIDEO_ID = tencentObject.getString("full_video_id");
            TencentAdId.NATIVE_EXPRESS_ID = tencentObject.getString("native_express_id");

            LogUtils.d("TENCENT_APP_ID : " + TencentAdId.APP_ID);
            LogUtils.d("TENCENT_BANNER_ID : " + TencentAdId.BANNER_ID);
            LogUtils.d("TENCENT_VIDEO_ID : " + TencentAdId.VIDEO_ID);
            LogUtils.d("TENCENT_INTERSTITIAL_ID : " + TencentAdId.INTERSTITIAL_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container) {
        // Creates every adapter up front from mActivity, mHandler and mContainer, which are read
        // after super.onCreate.
        super.onCreate(savedInstanceState, activity, handler, container);

        //广点通
        TencentBanner.instance(mActivity, mContainer);
        TencentNative.instance(mActivity, mHandler);
        TencentInterstitial.instance(mActivity);
        TencentReward.instance(mActivity);
        TencentFullVideo.instance(mActivity);
        TencentNativeExpress.instance(mActivity, mHandler);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }


    @Override
    public void onResume() {
        //广点通
        if (TencentReward.instance(mActivity).isShowing()) {
            TencentReward.instance(mActivity).onSmashAdDismissed();
            TencentReward.instance(mActivity).load();
        }

        if (TencentFullVideo.instance(mActivity).isShowing()) {
            TencentFullVideo.instance(mActivity).onSmashAdDismissed();
            TencentFullVideo.instance(mActivity).load();
        }
    }

    @Override
    public void onPause() {

    }


    @Override
    public void onDestroy() {
        // The banner view goes with the activity, and its refresh stops.
        TencentBanner.instance(mActivity, mContainer).destroyAd();
        TencentBanner.instance(mActivity, mContainer).onSmashAdDestroyed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void initSplashAd(Activity activity) {
        //广点通
        if (isSplashAdInit) {
            return;
        }
        // The flag is set before the adapter is created, so any later call returns early, even
        // with a different activity.
        isSplashAdInit = true;
        TencentSplash.instance(activity);
    }

    public void initBannerAd(Activity activity, Handler handler, ViewGroup container) {
        //广点通
        if (isBannerAdInit) {
            return;
        }
        // Only the container is used; the handler argument is ignored here.
        isBannerAdInit = true;
        TencentBanner.instance(activity, container);
    }

    public void initNativeAd(Activity activity, Handler handler) {
        //广点通
        if (isNativeAdInit) {
            return;
        }
        isNativeAdInit = true;
        TencentNative.instance(activity, handler);
    }

    public void initNativeExpress(Activity activity, Handler handler) {

    }

    public void initInterstitialAd(Activity activity) {
        //广点通
        if (isInterstitialAdInit) {
            return;
        }
        isInterstitialAdInit = true;
        TencentInterstitial.instance(activity);
    }

    public void initRewardAd(Activity activity) {
        //广点通
        if (isRewardAdInit) {
            return;
        }
        isRewardAdInit = true;
        TencentReward.instance(activity);
    }

    public void initFullVideoAd(Activity activity) {
        //广点通
        if (isFullVideoAdInit) {
            return;
        }
        isFullVideoAdInit = true;
        TencentFullVideo.instance(activity);
    }

    @Override
    public BaseAd getAdapter(AdType adType) {

        // Each adapter's instance() returns the first object it created, so these arguments matter
        // only when that adapter does not exist yet.
        switch (adType) {
            case BANNER: return TencentBanner.instance(mActivity, mContainer);
            case NATIVE: return TencentNative.instance(mActivity, mHandler);
            case REWARD_VIDEO: return TencentReward.instance(mActivity);
            case INTERSTITIAL: return TencentInterstitial.instance(mActivity);
            case SPLASH: return TencentSplash.instance(mActivity);
            case NATIVE_EXPRESS: return TencentNativeExpress.instance(mActivity, mHandler);
            case FULL_SCREEN_VIDEO: return TencentFullVideo.instance(mActivity);
        }
        // Any type without a case yields null.
        return null;
    }
}
