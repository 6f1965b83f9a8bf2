/*
 * Static entry points that expose the ad aggregation layer in Merge to the game side, each
 * forwarding to a Merge call with the same purpose. init starts Merge with a listener that only
 * logs the outcome, then passes the Application on through onApplication; the activity lifecycle
 * methods are plain pass-throughs. Availability checks return 1 or 0 instead of a boolean, and any
 * exception from Merge becomes 0. initAd prepares every format except splash in one call, and
 * getNativeData flattens the native ad fields into JSON text.
 */
package com.raltedor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.LogUtils;

import org.json.JSONObject;

public class AdManager {

    /**
     * Merge.init is called before onApplication. The listener does nothing beyond a debug log, so
     * an init failure shows only in the logs, with its message taken from MergeError.
     */
    public static void init(Application application){
        Merge.init(application, new IMergeInitListener() {
            @Override
            public void mergeInitSuccess() {
                LogUtils.d("聚合模块初始化成功");
            }

            @Override
            public void mergeInitFail(MergeError mergeError) {
                LogUtils.d("聚合模块初始化失败--->"+mergeError.getErrorMessage());
            }
        });
        onApplication(application);
    }

    /**
     * Returns 1 when a rewarded video is ready and 0 when it is not. An exception from
     * Merge.hasReward is swallowed and also reported as 0, so 0 cannot tell a missing ad from a
     * failed check.
     */
    public static int hasReward() {
        try {
            return Merge.hasReward() ? 1 : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public static void showReward() {
        Merge.showRewardVideo();
    }

    /**
     * Uses the same 1/0 mapping as hasReward, for full-screen video.
     */
    public static int hasFullVideo(){
        try {
            return Merge.hasFullVideo() ? 1 : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    public static void showFull(){

        Merge.showFullVideo();
    }

    public static void showInterstitial(){
        Merge.showInterstitial();
    }

    public static void showBanner(int align){
        Merge.showBanner(align);
    }

    /**
     * Calls the same Merge.hideBanner as hideBanner, so the two behave identically.
     */
    public static void destroyBanner(){
        Merge.hideBanner();
    }

    public static void hideBanner(){
        Merge.hideBanner();
    }

    /**
     * canClose and align are forwarded unchanged, and NativeManager interprets them.
     */
    public static void showNative(boolean canClose,int align){
        Merge.showNative(canClose,align);
    }



    public static void hideNative(){
        Merge.hideNative();
    }

    public static int hasNativeAd() {
        try {
            return Merge.hasNativeAd() ? 1 : 0;
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * The listener, container and activity go to SplashManager.show. initSplashAd is the matching
     * setup step and, unlike the other formats, is not part of initAd.
     */
    public static void showSplash(ISplashListener splashListener, ViewGroup viewGroup, Activity activity){
        Merge.showSplash(splashListener,viewGroup,activity);
    }

    public static void onApplication(Application application){
        Merge.onApplication(application);
    }

    public static void onCreate(Bundle savedInstanceState,Activity activity,Handler handler,ViewGroup viewGroup){
        Merge.onCreate(savedInstanceState,activity,handler,viewGroup);
    }

    public static void onDestroy(){
        Merge.onDestroy();
    }

    public static void onResume(){
        Merge.onResume();
    }

    public static void onPause(){
        Merge.onPause();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        Merge.onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        Merge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

   public static void initSplashAd(Activity activity){
       Merge.initSplash(activity);
   }

    public static void initBannerAd(Activity activity, Handler handler){
        Merge.initBannerAd(activity,handler);
    }
    public static void initInterstitialAd(Activity activity){
        Merge.initInterstitialAd(activity);
    }

    public static void initNativeAd(Activity activity, Handler handler){
        Merge.initNativeAd(activity,handler);
    }

    public static void initNativeExpress(Activity activity, Handler handler){
        Merge.initNativeExpress(activity,handler);
    }

    public static void initFullVideoAd(Activity activity){
        Merge.initFullVideoAd(activity);
    }

    public static void initRewardAd(Activity activity){
        Merge.initRewardAd(activity);
    }

    /**
     * Prepares six formats in a fixed order: banner, full video, interstitial, native, native
     * express and reward. Splash is left out and needs initSplashAd. Inside Merge, each step hands
     * the activity to ProviderManager before that format's manager loads.
     */
    public static void initAd(Activity activity, Handler handler){
        initBannerAd(activity,handler);
        initFullVideoAd(activity);
        initInterstitialAd(activity);
        initNativeAd(activity,handler);
        initNativeExpress(activity,handler);
        initRewardAd(activity);
    }


    /**
     * Callers must supply the margin pair before the size pair here.
     */
    public static void setNative(int topMargin,int leftMargin,int width,int height){
        Merge.setNative(topMargin,leftMargin,width,height);
    }

    /**
     * The element setters take width and height before the margins. visible and changeVisible are
     * forwarded unchanged and interpreted by NativeManager.
     */
    public static void setNativeIcon(boolean visible,int width,int height,int topMargin,int leftMargin,boolean changeVisible){
        Merge.setIcon(visible,width,height,topMargin,leftMargin,changeVisible);
    }

    public static void setNativeImage(boolean visible,int width,int height,int topMargin,int leftMargin,boolean changeVisible){
        Merge.setImage(visible,width,height,topMargin,leftMargin,changeVisible);
    }

    /**
     * Title and description also take a text size and a color string, which reach NativeManager as
     * given, with no parsing or checking here.
     */
    public static void setNativeTitle(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String color,boolean changeVisible){
        Merge.setTitle(visible,width,height,topMargin,leftMargin,textSize,color,changeVisible);
    }
    public static void setNativeDesc(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String color,boolean changeVisible){

        Merge.setDesc(visible,width,height,topMargin,leftMargin,textSize,color,changeVisible);
    }

    /**
     * The button takes two color strings, textColor and then color, and both are forwarded in that
     * order.
     */
    public static void setNativeButton(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String textColor,String color,boolean changeVisible){

        Merge.setButton(visible,width,height,topMargin,leftMargin,textSize,textColor,color,changeVisible);
    }

    /**
     * Builds JSON object text from the five native fields, each quoted and escaped as a JSON string
     * (a missing one as "null"). The indices 0 to 4 must match the order
     * of Merge.getNativeData: title, desc, iconUrl, imageUrl, btnText. That method always returns
     * exactly five entries.
     */
    public static String getNativeData(){
        String[] strings = Merge.getNativeData();
        return  "{ \"title\":"+JSONObject.quote(String.valueOf(strings[0]))+",\"desc\":"+JSONObject.quote(String.valueOf(strings[1]))+",\"iconUrl\":"+JSONObject.quote(String.valueOf(strings[2]))+",\"imageUrl\":"+JSONObject.quote(String.valueOf(strings[3]))+",\"btnText\":"+JSONObject.quote(String.valueOf(strings[4]))+"}";
    }

    public static void showNativeExpress(int width,int height,boolean canClose,int align){
        Merge.showNativeExpress(width,height,canClose,align);
    }

    /**
     * Uses the same 1/0 mapping as hasReward, for native express ads.
     */
    public static int hasNativeExpress() {
        try {
           return Merge.hasNativeExpressAd() ? 1 : 0;
        } catch (Exception ex) {
            return 0;
        }


    }
    public static void hideNativeExpress(){
        Merge.hideNativeExpress();
    }





}
