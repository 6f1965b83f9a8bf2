/*
 * Loads ad provider tags from the merge.json asset, turns each tag into a provider instance
 * obtained through ReflexUtils, and keeps the instances in one map keyed by provider type.
 * initProvider has to run first, because the lifecycle methods only forward each callback to
 * whatever providers the map holds at that moment. onCreate also sets the listeners of the
 * per-format managers and starts their ads, and initSplash sets the splash manager's listener.
 * Other managers read providers back through getProviderObjByType, so this map is the state shared
 * across the SDK.
 */
package com.raltedor.sdk.merge.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.IProviderInitListener;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.ReflexUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProviderManager {
    private static ProviderManager _instance;
    /**
     * Keyed by type, so a later tag that resolves to the same type replaces the earlier instance;
     * as a HashMap it gives the forwarding loops no set order, not the list order.
     */
    public Map<ProviderType, IProviderApi> mProvider = new HashMap<ProviderType, IProviderApi>();

    /**
     * Created on the first call and the same object is returned afterwards.
     */
    public static ProviderManager instance() {
        if (_instance == null) {
            _instance = new ProviderManager();
        }
        return _instance;
    }

    public void initProvider(Context context, IProviderInitListener initListener) {
        try {
            // The asset must hold a JSON object with a providerList array of tag strings; entries
            // stored before a parse error stay in the map.
            String providerData = AssetsUtils.getJson(context, "merge.json");

            JSONObject jsonObject = new JSONObject(providerData);
            //解析数据 渠道
            JSONArray jsonArray = jsonObject.getJSONArray("providerList");

            for (int i = 0; i < jsonArray.length(); i++) {
                String adSdkTag = jsonArray.getString(i);
                // This lookup uses contains, while createAdSdk needs the type name at the very
                // start of the tag, so a tag can resolve to a type yet get no instance.
                ProviderType providerType = getProviderTypeByString(adSdkTag);
                LogUtils.d("providerType ---->"+providerType);
                IProviderApi iAdSdk = createAdSdk(adSdkTag);
                // A tag with no matching class, including any OPPO tag, leaves the map unchanged
                // but still goes through the merge check below.
                if (iAdSdk != null) {
                    iAdSdk.setAdUnitKey(adSdkTag);
                    mProvider.put(providerType, iAdSdk);
                }

                // A type without the merge flag must stand alone: listed first, it ends the loop
                // and later tags are never read; listed later, it fails with code 104 and skips
                // the success call once the map holds two or more providers. For example,
                // [nonMerge, X] stops after nonMerge, while [X, nonMerge] fails if both produced
                // instances.
                if (!providerType.isMerge) {
                    if (mProvider.size() > 1) {
                        initListener.providerInitFail(new MergeError(104,"无聚合属性的广告不能与其他广告共存"));
                        return;
                    }
                    break;
                }
            }
            initListener.providerInitSuccess();

        } catch (JSONException e) {
            initListener.providerInitFail(new MergeError(102, "json parse fail"));
        }

    }


    /**
     * Tests the tag against each type in the fixed order below and returns the provider for the
     * first match, cast to IProviderApi; it returns null for OPPO or when no type matches.
     */
    public IProviderApi createAdSdk(String tag) {

        if (isTagAdType(tag, ProviderType.TT)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.TTAd", "instance");
        } else if (isTagAdType(tag, ProviderType.VIVO)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.VivoAd", "instance");
        } else if (isTagAdType(tag, ProviderType.OPPO)) {
            return null;
        } else if (isTagAdType(tag, ProviderType.XIAOMI)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.MiAd", "instance");
        } else if (isTagAdType(tag, ProviderType.DASHI)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.DashiAd", "instance");
        } else if (isTagAdType(tag, ProviderType.GDT)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.TencentAd", "instance");
        } else if (isTagAdType(tag, ProviderType.TOPON)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.ToponAd", "instance");
        } else if (isTagAdType(tag, ProviderType.SIGMOB)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.SigmobAd", "instance");
        } else if (isTagAdType(tag, ProviderType.P4399)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.P4399Ad", "instance");
        } else if (isTagAdType(tag, ProviderType.ZHANGKU)) {
            return (IProviderApi) ReflexUtils.getInstance("com.raltedor.ad.ZhangkuAd", "instance");
        }
        return null;
    }

    /**
     * Returns the first constant in declaration order whose string form appears anywhere in the
     * text, or UNKNOWN for null, empty or unmatched text.
     */
    private ProviderType getProviderTypeByString(String text) {
        if (TextUtils.isEmpty(text)) {
            return ProviderType.UNKNOWN;
        }
        ProviderType[] list = ProviderType.values();
        for (ProviderType type : list) {
            if (text.contains(type.toString())) {
                return type;
            }
        }
        return ProviderType.UNKNOWN;
    }

    /**
     * True only when the type's string starts the tag at index 0, so a tag that holds it later
     * returns false.
     */
    private boolean isTagAdType(String tag, ProviderType providerType) {

        if (tag.contains(providerType.toString())) {
            if (tag.indexOf(providerType.toString()) == 0) {
                return true;
            }
        }
        return false;
    }

    private boolean checkProvider(String provider) {
        return ProviderType.isMerge(provider);
    }


    /**
     * Null when initProvider stored nothing for that type; SplashManager.show skips such entries.
     */
    public IProviderApi getProviderObjByType(ProviderType providerType) {
        return mProvider.get(providerType);
    }

    /**
     * This and the lifecycle methods below forward the call to every stored provider and do
     * nothing when the map is empty.
     */
    public void onApplication(Application application) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onApplication(application);
        }
    }

    /**
     * All six format managers get their listeners before any of them runs initAd.
     */
    public void onCreate(Bundle savedInstanceState, Activity activity, Handler conHandler, ViewGroup adContainer) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onCreate(savedInstanceState, activity, conHandler, adContainer);
        }
        BannerManager.instance().setMediumAdListener();
        FullVideoManager.instance().setMediumAdListener();
        InterstitialManager.instance().setMediumAdListener();
        NativeExpressManager.instance().setMediumAdListener();
        NativeManager.instance().setMediumAdListener();
        RewardVideoManager.instance().setMediumAdListener();
        BannerManager.instance().initAd();
        FullVideoManager.instance().initAd();
        InterstitialManager.instance().initAd();
        NativeExpressManager.instance().initAd();
        NativeManager.instance().initAd();
        RewardVideoManager.instance().initAd();
    }

    public void onResume() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onResume();
        }
    }

    public void onPause() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onPause();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onDestroy();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Unlike onCreate, this sets a listener but starts no manager's initAd.
     */
    public void initSplash(Activity activity) {
        for (Map.Entry<ProviderType, IProviderApi> entry : mProvider.entrySet()) {
            entry.getValue().initSplashAd(activity);
        }
        SplashManager.instance().setMediumAdListener();
    }

    public void initInterstitialAd(Activity activity) {

    }

    public void initBannerAd(Activity activity, Handler compatHandler) {


    }

    public void initNativeExpress(Activity activity, Handler compatHandler) {

    }

    public void initNativeAd(Activity activity, Handler compatHandler) {

    }

    public void initFullVideoAd(Activity activity) {

    }

    public void initRewardAd(Activity activity) {

    }
}
