/*
 * Connects the Sigmob ad SDK to the merge framework as one Provider singleton. initAdId fills the
 * static SigmobAdId fields from the ad.json asset. onApplication then starts the SDK with the app
 * id and key held there, so initAdId must run first. onCreate builds the reward and full-screen
 * adapters against the provider's activity, and getAdapter hands out those singletons, plus the
 * splash one, by ad type.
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
import com.sigmob.windad.WindAdOptions;
import com.sigmob.windad.WindAds;

import org.json.JSONException;
import org.json.JSONObject;

public class SigmobAd extends Provider {

    private static SigmobAd _instance;

    private SigmobAd() {

    }

    public static SigmobAd instance() {
        if(_instance == null) {
            _instance = new SigmobAd();
        }
        return _instance;
    }

    /**
     * Guards initSplashAd so the splash adapter's init runs at most once, even if initSplashAd is
     * called again from a later activity.
     */
    private boolean splashInitialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup container) {
        super.onCreate(savedInstanceState, activity, handler, container);
        // Each instance method keeps the first object it builds, so these calls fix the activity
        // that the reward and full-screen adapters use for load and show.
        SigmobReward.instance(mActivity);
        SigmobFullVideo.instance(mActivity);
    }

    @Override
    public void initSplashAd(Activity activity) {
        if (splashInitialized) return;
        splashInitialized = true;
        SigmobSplash.instance(activity).init();
    }

    @Override
    public BaseAd getAdapter(AdType type) {
        switch (type) {
            case REWARD_VIDEO:
                return SigmobReward.instance(mActivity);
            case FULL_SCREEN_VIDEO:
                return SigmobFullVideo.instance(mActivity);
            // The splash singleton may already exist from initSplashAd, bound to the activity
            // given there; in that case mActivity here is ignored.
            case SPLASH:
                return SigmobSplash.instance(mActivity);
        }
        // Any AdType not listed, such as BANNER or INTERSTITIAL, yields null, so callers must
        // check the result.
        return null;
    }

    @Override
    public void onApplication(Application application) {
        super.onApplication(application);
        LogUtils.d("SigMob 广告初始化");
        WindAds ads = WindAds.sharedAds();
        // The id and key are read at call time, so whatever SigmobAdId holds now, filled or still
        // default, is what the SDK receives.
        WindAdOptions options = new WindAdOptions(SigmobAdId.APP_ID, SigmobAdId.APP_KEY);
        ads.startWithOptions(application, options);
    }

    @Override
    public void initAdId(Context application) {
        String jsonString = AssetsUtils.getJson(application.getApplicationContext(), "ad.json");
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The ad.json root holds one object per provider, selected by mUnitKey; if that key is
            // absent, getJSONObject throws and every id stays unchanged.
            JSONObject application_object = jsonObject.getJSONObject(mUnitKey);
            // getString throws on the first missing key, so ids are set in order up to it; e.g.
            // without native_id, APP_ID through INTERSTITIAL_ID are set while NATIVE_ID,
            // SPLASH_ID, FULL_VIDEO_ID and NATIVE_EXPRESS_ID keep their previous values.
            SigmobAdId.APP_ID = application_object.getString("app_id");
            SigmobAdId.APP_KEY = application_object.getString("app_key");
            SigmobAdId.BANNER_ID = application_object.getString("banner_id");
            SigmobAdId.VIDEO_ID = application_object.getString("video_id");
            SigmobAdId.INTERSTITIAL_ID = application_object.getString("interstitial_id");
            SigmobAdId.NATIVE_ID = application_object.getString("native_id");
            SigmobAdId.SPLASH_ID = application_object.getString("splash_id");
            SigmobAdId.FULL_VIDEO_ID = application_object.getString("full_video_id");
            SigmobAdId.NATIVE_EXPRESS_ID = application_object.getString("native_express_id");

            LogUtils.d("TOPON_APP_ID : " + SigmobAdId.APP_ID);
            LogUtils.d("TOPON_APP_KEY : " + SigmobAdId.APP_KEY);
            LogUtils.d("TOPON_BANNER_ID : " + SigmobAdId.BANNER_ID);
            LogUtils.d("TOPON_NATIVE_ID : " + SigmobAdId.NATIVE_ID);
            LogUtils.d("TOPON_SPLASH_ID : " + SigmobAdId.SPLASH_ID);
            LogUtils.d("TOPON_VIDEO_ID : " + SigmobAdId.VIDEO_ID);
            LogUtils.d("TOPON_FULL_VIDEO_ID : " + SigmobAdId.FULL_VIDEO_ID);
            LogUtils.d("TOPON_INTERSTITIAL_ID : " + SigmobAdId.INTERSTITIAL_ID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy() {

    }
}
