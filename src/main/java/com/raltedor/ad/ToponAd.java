/*
 * Provider for the com.anythink SDK that owns the reward, full video and native express adapters.
 * onApplication starts the SDK once, using the ids held in ToponAdId, and those ids are filled by
 * initAdId from the unit's entry in the ad.json asset. onCreate creates the three adapter
 * singletons with the current activity and handler, and getAdapter hands back those same instances
 * by ad type. The other lifecycle hooks are empty.
 */
package com.raltedor.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ToponAd extends Provider {
    private static ToponAd _instance;

    /**
     * Lazily creates the single provider; the constructor is private, so this is the only way to
     * get one.
     */
    public static ToponAd instance() {
        if (_instance == null) {
            _instance = new ToponAd();
        }
        return _instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup viewGroup) {
        super.onCreate(savedInstanceState, activity, handler, viewGroup);
        // Creating the adapters here ties each one to this activity, so later getAdapter calls
        // return instances that already exist.
        ToponReward.instance(mActivity);
        ToponFullVideo.instance(mActivity);
        ToponNativeExpress.instance(mActivity, mHandler);
    }

    private boolean splashInitialized = false;

    @Override
    public void initSplashAd(Activity ac) {
        // The flag is set on the first call only, and no splash setup is done here.
        if (splashInitialized) return;
        splashInitialized = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public BaseAd getAdapter(AdType adtype) {
        BaseAd returnBaseAd = null;
        // Any ad type other than these three falls through, and null is returned.
        switch (adtype) {
            case REWARD_VIDEO:
                returnBaseAd = ToponReward.instance(mActivity);
                break;
            case FULL_SCREEN_VIDEO:
                returnBaseAd = ToponFullVideo.instance(mActivity);
                break;
            case NATIVE_EXPRESS:
                returnBaseAd = ToponNativeExpress.instance(mActivity, mHandler);
                break;
        }
        return returnBaseAd;
    }


    @Override
    public void onApplication(Application application) {
        super.onApplication(application);
        // Guards against a second SDK init when onApplication is called again.
        if (!isInit) {
            isInit = true;

            LogUtils.d("Topon 广告初始化");
            // The id and key are read at this moment, so initAdId must have run beforehand or
            // empty strings are passed.
            ATSDK.init(application, ToponAdId.APP_ID, ToponAdId.APP_KEY);
            // The channel comes from the APP_CHANNEL meta-data value in the application manifest.
            ATSDK.setChannel(AppUtils.getMetaDataValue(application,"APP_CHANNEL"));//设置渠道
            initWebView(application);
            ATSDK.setNetworkLogDebug(AppUtils.isInDebug(application));//debug 包打开 topon log
        }
    }

    private void initWebView(Application application) {
        try {
            // The data directory suffix is set only on API 28 and above, and only when the current
            // process is not the main package process, so each extra process gets its own WebView
            // data directory.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = Application.getProcessName();
                if(!TextUtils.isEmpty(processName) && !application.getPackageName().equals(processName)) {//判断不等于默认进程名称
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Throwable t) {
            // A failure is logged and swallowed so that SDK start-up goes on.
            LogUtils.e("[聚合] tonpOn, webview WebView.setDataDirectorySuffix fail", t);
        }
    }

    @Override
    public void initAdId(Context context) {
        String json = AssetsUtils.getJson(context.getApplicationContext(), "ad.json");
        try {
            JSONObject adObject = new JSONObject(json);
            // If the unit key or any later field is missing, a JSONException ends the copying; ids
            // already assigned keep their new values, and the rest keep their old ones.
            JSONObject ad = adObject.getJSONObject(mUnitKey);
            ToponAdId.APP_ID = ad.getString("app_id");
            ToponAdId.APP_KEY = ad.getString("app_key");
            ToponAdId.BANNER_ID = ad.getString("banner_id");
            ToponAdId.VIDEO_ID = ad.getString("video_id");
            ToponAdId.INTERSTITIAL_ID = ad.getString("interstitial_id");
            ToponAdId.NATIVE_ID = ad.getString("native_id");
            ToponAdId.SPLASH_ID = ad.getString("splash_id");
            ToponAdId.FULL_VIDEO_ID = ad.getString("full_video_id");
            ToponAdId.NATIVE_EXPRESS_ID = ad.getString("native_express_id");


            LogUtils.d("TOPON_APP_ID : " + ToponAdId.APP_ID);
            //不在日志中输出密钥
            LogUtils.d("TOPON_APP_KEY : " + (TextUtils.isEmpty(ToponAdId.APP_KEY) ? "empty" : "***"));
            LogUtils.d("TOPON_BANNER_ID : " + ToponAdId.BANNER_ID);
            LogUtils.d("TOPON_NATIVE_ID : " + ToponAdId.NATIVE_ID);
            LogUtils.d("TOPON_SPLASH_ID : " + ToponAdId.SPLASH_ID);
            LogUtils.d("TOPON_VIDEO_ID : " + ToponAdId.VIDEO_ID);
            LogUtils.d("TOPON_FULL_VIDEO_ID : " + ToponAdId.FULL_VIDEO_ID);
            LogUtils.d("TOPON_INTERSTITIAL_ID : " + ToponAdId.INTERSTITIAL_ID);

        } catch (JSONException e) {
            // A parse failure is only printed, and the provider carries on with whatever ids it
            // has.
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run when the instance is constructed, so this starts as false before
     * onApplication can be called.
     */
    private boolean isInit = false;


    private ToponAd() {
    }
}
