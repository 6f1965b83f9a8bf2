/*
 * Loads an ad-mediation configuration and hands each ad type's per-provider order and times to
 * that type's manager singleton, then starts the providers through ProviderManager. init parses
 * times and then order from JSON text taken from a saved file, or from the bundled merge.json
 * asset when that file is missing or empty. It reports the result through a stored listener, which
 * later parse failures also use. tryUpdateOrderAndTimes fetches newer JSON from a URL named in
 * commoncfg.json, reapplies it to the managers and saves it to the same file, so the next init
 * starts from it. It relies on init having already set the context and file path.
 */
package com.raltedor.sdk.merge;

import android.content.Context;
import android.text.TextUtils;

import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.IProviderInitListener;
import com.raltedor.sdk.merge.manager.BannerManager;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.merge.manager.NativeManager;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;
import com.raltedor.sdk.merge.manager.SplashManager;
import com.raltedor.sdk.network.HttpHelp;
import com.raltedor.sdk.network.IHttpListener;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.AssetsUtils;
import com.raltedor.sdk.util.FileUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeObject {
    private static MergeObject _instance;
    /**
     * Set at the start of tryUpdateOrderAndTimes, before any fetch, so an update is attempted at
     * most once per instance, even when the URL is empty or the request fails.
     */
    private boolean isUpdate;
    private Context mContext;
    /**
     * This default path sits under FileUtils.SD_PATH; init replaces it with a path under
     * FileUtils.getFilePath(ctx), so reads and writes made before init use this default.
     */
    private String mAdCfgPath = FileUtils.SD_PATH + File.separator + "adcfg.txt";
    /**
     * Becomes true only in the provider success callback; a failed init leaves it false, so the
     * next init call parses again and restarts the providers.
     */
    private boolean mInitialized = false;
    private MergeObject() {
    }

    /**
     * This no-op default stays in use until init receives a non-null listener, so callbacks made
     * before then have no effect.
     */
    private IMergeInitListener iMergeInitListener = new IMergeInitListener() {
        @Override
        public void mergeInitSuccess() {
        }

        @Override
        public void mergeInitFail(MergeError error) {
        }
    };

    /**
     * The instance is created on the first call, and every later call returns that same object.
     */
    public static MergeObject instance() {
        if (_instance == null) {
            _instance = new MergeObject();
        }
        return _instance;
    }

    public void init(Context ctx, IMergeInitListener listener) {
        // A null listener keeps whichever listener is already stored, which may be one passed by
        // an earlier call.
        if (listener != null) {
            iMergeInitListener = listener;
        }
        // Once providers have started, later calls only report success; the configuration is not
        // read again.
        if (mInitialized) {
            iMergeInitListener.mergeInitSuccess();
            return;
        }
        if (ctx == null) {
            LogUtils.d("MergeObject init 失败 : activity is null");
            iMergeInitListener.mergeInitFail(new MergeError(101, "activity is null"));
            return;
        }

        mContext = ctx;

        // Points the saved-configuration path at the app's file directory, overriding the SD_PATH
        // default; the parsers below and the update step both use this path.
        mAdCfgPath = FileUtils.getFilePath(ctx) + File.separator + "adcfg.txt";
        // Times are parsed first, and a failure stops init, so the listener is told once.
        if (!initAdTimes()) return;
        if (!initAdOrder()) return; //加载轮询顺序

        // Runs only when both parses succeeded; the configuration has already reached the managers
        // before any provider starts.
        ProviderManager.instance().initProvider(mContext, new IProviderInitListener() {
            @Override
            public void providerInitSuccess() {
                mInitialized = true;
                iMergeInitListener.mergeInitSuccess();
            }

            @Override
            public void providerInitFail(MergeError error) {
                LogUtils.d("MergeObject init 失败 : " + error.getErrorMessage());
                iMergeInitListener.mergeInitFail(error);
            }
        });
    }

    /**
     * Builds a map for each of the seven ad types, from provider key to the first entry of that
     * provider's JSON array, and passes it to that type's manager through setOrder. An empty data
     * argument selects the saved file, or the merge.json asset when the file is missing or empty.
     * On any JSONException it reports error 102 to the stored listener and returns false.
     */
    private boolean initAdOrder(String data) {
        String jsonData = data;
        if (TextUtils.isEmpty(jsonData)) {
            StringBuilder cfgString = FileUtils.readFile(mAdCfgPath, "UTF-8");
            if (cfgString == null || TextUtils.isEmpty(cfgString.toString())) {
                jsonData = AssetsUtils.getJson(mContext, "merge.json");
            } else {
                jsonData = cfgString.toString();
            }
        }

        try {
            JSONObject configJson = new JSONObject(jsonData);
            // If the APP_CHANNEL meta-data is c1, the providerPolicy_c1 object is used when
            // present; otherwise the shared providerPolicy object is used.
            String key = "providerPolicy_" + AppUtils.getMetaDataValue(mContext, "APP_CHANNEL");
            JSONObject providerPolicyJson;
            if (!configJson.has(key)) {
                providerPolicyJson = configJson.getJSONObject("providerPolicy");
            } else {
                providerPolicyJson = configJson.getJSONObject(key);
            }
            //解析激励视频
            JSONObject rewardedVideoJson = providerPolicyJson.getJSONObject("rewardedVideo");
            // HashMap keeps no insertion order, so the order of keys in the JSON is not passed on;
            // only each key and its first array entry are.
            Map<String, Integer> rewardedVideoOrder = new HashMap<>();

            Iterator<String> it = rewardedVideoJson.keys();
            while (it.hasNext()){
                // key is reused here, because the channel key is no longer needed once the policy
                // object has been chosen.
                key = it.next().toString();
                // Example: a banner section of {"a":[2,30]} gives a→2. A value that is not an
                // array, an empty array, or a non-numeric first entry throws JSONException and
                // ends the whole parse.
                rewardedVideoOrder.put(key, rewardedVideoJson.getJSONArray(key).getInt(0));
            }
            // Each section is applied as soon as it parses. If a later section is missing, the
            // managers for earlier sections already hold their new maps while the method still
            // returns false.
            RewardVideoManager.instance().setOrder(rewardedVideoOrder);

            //解析banner
            JSONObject bannerJson = providerPolicyJson.getJSONObject("banner");
            Map<String, Integer> bannerOrder = new HashMap<>();

            it = bannerJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                bannerOrder.put(key, bannerJson.getJSONArray(key).getInt(0));
            }
            BannerManager.instance().setOrder(bannerOrder);

            //解析插屏
            JSONObject interstitialJson = providerPolicyJson.getJSONObject("interstitial");
            Map<String, Integer> interstitialOrder = new HashMap<>();

            it = interstitialJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                interstitialOrder.put(key, interstitialJson.getJSONArray(key).getInt(0));
            }
            InterstitialManager.instance().setOrder(interstitialOrder);

            //解析开屏
            JSONObject splashJson = providerPolicyJson.getJSONObject("splash");
            Map<String, Integer> splashOrder = new HashMap<>();

            it = splashJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                splashOrder.put(key, splashJson.getJSONArray(key).getInt(0));
            }
            SplashManager.instance().setOrder(splashOrder);

            //解析全屏
            JSONObject fullVideoJson = providerPolicyJson.getJSONObject("fullVideo");
            Map<String, Integer> fullVideoOrder = new HashMap<>();

            it = fullVideoJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                fullVideoOrder.put(key, fullVideoJson.getJSONArray(key).getInt(0));
            }
            FullVideoManager.instance().setOrder(fullVideoOrder);

            //解析原生
            JSONObject nativeJson = providerPolicyJson.getJSONObject("native");
            Map<String, Integer> nativeOrder = new HashMap<>();

            it = nativeJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                nativeOrder.put(key, nativeJson.getJSONArray(key).getInt(0));
            }
            NativeManager.instance().setOrder(nativeOrder);

            //解析原生渲染
            JSONObject nativeExpressJson = providerPolicyJson.getJSONObject("nativeExpress");
            Map<String, Integer> nativeExpressOrder = new HashMap<>();

            it = nativeExpressJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                nativeExpressOrder.put(key, nativeExpressJson.getJSONArray(key).getInt(0));
            }
            NativeExpressManager.instance().setOrder(nativeExpressOrder);
        } catch (JSONException e) {
            // Code 102 covers both unreadable JSON text and a missing section or entry within it.
            iMergeInitListener.mergeInitFail(new MergeError(102, "merge.js parse fail"));
            return false;
        }
        return true;
    }

    private boolean initAdOrder() {
        // An empty string selects the file-or-asset source.
        return initAdOrder("");
    }

    /**
     * Same source and layout as initAdOrder, but this reads the second array entry. On failure it
     * notifies and returns false.
     */
    private boolean initAdTimes(String data) {
        String jsonData = data;
        if (TextUtils.isEmpty(jsonData)) {
            StringBuilder cfgString = FileUtils.readFile(mAdCfgPath, "UTF-8");
            if (cfgString == null || TextUtils.isEmpty(cfgString.toString())) {
                jsonData = AssetsUtils.getJson(mContext, "merge.json");
            } else {
                jsonData = cfgString.toString();
            }
        }

        try {
            JSONObject configJson = new JSONObject(jsonData);
            String key = "providerPolicy_" + AppUtils.getMetaDataValue(mContext, "APP_CHANNEL");
            JSONObject providerPolicyJson;
            if (!configJson.has(key)) {
                providerPolicyJson = configJson.getJSONObject("providerPolicy");
            } else {
                providerPolicyJson = configJson.getJSONObject(key);
            }
            //解析激励视频
            JSONObject rewardedVideoJson = providerPolicyJson.getJSONObject("rewardedVideo");
            Map<String, Integer> rewardedVideoTimes = new HashMap<>();

            Iterator<String> it = rewardedVideoJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                // Index 1 is the second entry, so a banner section of {"a":[2,30]} gives a→30. A
                // one-entry array throws here and fails the whole parse.
                rewardedVideoTimes.put(key, rewardedVideoJson.getJSONArray(key).getInt(1));
            }
            RewardVideoManager.instance().setTimes(rewardedVideoTimes);

            //解析banner
            JSONObject bannerJson = providerPolicyJson.getJSONObject("banner");
            Map<String, Integer> bannerTimes = new HashMap<>();

            it = bannerJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                bannerTimes.put(key, bannerJson.getJSONArray(key).getInt(1));
            }
            BannerManager.instance().setTimes(bannerTimes);

            //解析插屏
            JSONObject interstitialJson = providerPolicyJson.getJSONObject("interstitial");
            Map<String, Integer> interstitialTimes = new HashMap<>();

            it = interstitialJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                interstitialTimes.put(key, interstitialJson.getJSONArray(key).getInt(1));
            }
            InterstitialManager.instance().setTimes(interstitialTimes);

            //解析开屏
            JSONObject splashJson = providerPolicyJson.getJSONObject("splash");
            Map<String, Integer> splashTimes = new HashMap<>();

            it = splashJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                splashTimes.put(key, splashJson.getJSONArray(key).getInt(1));
            }
            SplashManager.instance().setTimes(splashTimes);

            //解析全屏
            JSONObject fullVideoJson = providerPolicyJson.getJSONObject("fullVideo");
            Map<String, Integer> fullVideoTimes = new HashMap<>();

            it = fullVideoJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                fullVideoTimes.put(key, fullVideoJson.getJSONArray(key).getInt(1));
            }
            FullVideoManager.instance().setTimes(fullVideoTimes);

            //解析原生
            JSONObject nativeJson = providerPolicyJson.getJSONObject("native");
            Map<String, Integer> nativeTimes = new HashMap<>();

            it = nativeJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                nativeTimes.put(key, nativeJson.getJSONArray(key).getInt(1));
            }
            NativeManager.instance().setTimes(nativeTimes);

            //解析原生渲染
            JSONObject nativeExpressJson = providerPolicyJson.getJSONObject("nativeExpress");
            Map<String, Integer> nativeExpressTimes = new HashMap<>();

            it = nativeExpressJson.keys();
            while (it.hasNext()){
                key = it.next().toString();
                nativeExpressTimes.put(key, nativeExpressJson.getJSONArray(key).getInt(1));
            }
            NativeExpressManager.instance().setTimes(nativeExpressTimes);
        } catch (JSONException e) {
            iMergeInitListener.mergeInitFail(new MergeError(102, "merge.js parse fail"));
            return false;
        }
        return true;
    }

    private boolean initAdTimes() {
        return initAdTimes("");
    }

    public void tryUpdateOrderAndTimes() {
        //只更新一次
        if (isUpdate) return;

        isUpdate = true;
        // Reads the update URL from the adcfg field of the bundled commoncfg.json. A parse failure
        // or a missing field leaves the URL empty, and the method then returns before making any
        // request.
        String configJsonData = AssetsUtils.getJson(mContext, "commoncfg.json");
        String commonCfgJsonUrl = "";
        try {
            JSONObject object = new JSONObject(configJsonData);
            commonCfgJsonUrl = object.getString("adcfg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.d("[聚合] 准备更新配置: " + commonCfgJsonUrl);
        if (TextUtils.isEmpty(commonCfgJsonUrl)) return;

        // The response goes to onSuccess or onFail, and execute is given the URL read above.
        new HttpHelp(new IHttpListener() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d("[聚合] AdCfg --->" + s);

                StringBuilder cfgString = FileUtils.readFile(mAdCfgPath, "UTF-8");

                // If the response matches the saved text exactly, nothing changes, so parsing and
                // writing are both skipped.
                if (cfgString != null && s.equals(cfgString.toString())) {
                    LogUtils.d("[聚合] 获取配置与本地配置一致, 取消更新");
                    return;
                }

                // Orders and times are replaced on the live managers without restarting providers.
                // The response is saved only once both parse, so the next init never reads a bad one.
                if (initAdOrder(s) && initAdTimes(s)) {
                    FileUtils.writeFile(mAdCfgPath, s, false);
                }
            }

            @Override
            public void onFail() {
                // isUpdate stays set, so this instance makes no further fetch attempts.
                LogUtils.d("[聚合] AdCfg 配置拉取失败");
            }
        }).execute(commonCfgJsonUrl);
    }
}
