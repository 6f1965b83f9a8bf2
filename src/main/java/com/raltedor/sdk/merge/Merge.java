/*
 * Static facade between the bridge layer and the ad managers; it keeps no state of its own.
 * Lifecycle calls go to the ProviderManager singleton. Each format's init first gives
 * ProviderManager the activity, plus a Handler for banner and native formats, and then asks that
 * format's manager singleton to load. Show, hide and availability calls go straight to the
 * manager, and availability exceptions propagate to the caller. Native layout setters reorder
 * their arguments before reaching NativeManager, and one ad listener can be registered on all
 * seven managers at once.
 */
package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.merge.manager.BannerManager;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.merge.manager.NativeManager;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;
import com.raltedor.sdk.merge.manager.SplashManager;
import com.raltedor.sdk.merge.model.NativeData;

/**
 * API提供类
 */

public class Merge {


    /**
     * Startup goes to the MergeObject singleton together with the listener; AdManager.init calls
     * this before onApplication.
     */
    public static void init(Context context, IMergeInitListener listener){
        MergeObject.instance().init(context,listener);
    }

    public static void onApplication(Application application){
        ProviderManager.instance().onApplication(application);
    }

    /**
     * Activity lifecycle events are forwarded only to ProviderManager, not to the format managers.
     */
    public static void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup viewGroup){
        ProviderManager.instance().onCreate(savedInstanceState,activity,handler,viewGroup);
    }

    public static void onResume(){
        ProviderManager.instance().onResume();
    }

    public static void onPause(){
        ProviderManager.instance().onPause();
    }

    public static void onDestroy(){
        ProviderManager.instance().onDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data){
        ProviderManager.instance().onActivityResult(requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        ProviderManager.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }




    /**
     * ProviderManager receives the activity before SplashManager.initAd runs. Every format below
     * uses the same two-step order, so a manager's initAd always follows its provider setup.
     */
    public static void initSplash(Activity activity){
        ProviderManager.instance().initSplash(activity);
        SplashManager.instance().initAd();
    }

    public static void showSplash(ISplashListener splashListener, ViewGroup viewGroup, Activity activity){
        SplashManager.instance().show(splashListener,viewGroup,activity);
    }

    public static void initBannerAd(Activity activity,Handler handler){
        ProviderManager.instance().initBannerAd(activity,handler);
        BannerManager.instance().initAd();
    }

    public static void showBanner(int align){
        BannerManager.instance().show(align);
    }

    public static void hideBanner(){
        BannerManager.instance().hideBanner();
    }

    public static void initInterstitialAd(Activity activity){
        ProviderManager.instance().initInterstitialAd(activity);
        InterstitialManager.instance().initAd();
    }

    public static void showInterstitial(){
        InterstitialManager.instance().show();
    }

    public static void initNativeAd(Activity activity,Handler handler){
        ProviderManager.instance().initNativeAd(activity,handler);
        NativeManager.instance().initAd();
    }

    public static void showNative(boolean canClose,int align){
        NativeManager.instance().showNative(canClose,align);
    }

    public static void hideNative(){
        NativeManager.instance().hideNative();
    }

    /**
     * There is no try/catch here: an exception from NativeManager.hasAd reaches the caller, and
     * AdManager turns it into 0.
     */
    public static boolean hasNativeAd(){
        return NativeManager.instance().hasAd();
    }

    public static boolean hasNativeExpressAd(){
        return NativeExpressManager.instance().hasAd();
    }


    /**
     * Receives width, height, top, left and forwards left, top, width, height. For example,
     * setIcon(true, 100, 50, 10, 20, false) reaches NativeManager as setIcon(true, 20, 10, 100,
     * 50, false).
     */
    public static void setIcon(boolean visible,int width,int height,int topMargin,int leftMargin,boolean changeVisible){
        NativeManager.instance().setIcon(visible, leftMargin, topMargin, width, height, changeVisible);

    }

    /**
     * The argument order is top, left, width, height, and the element setters take width and
     * height before the margins; each value goes to NativeManager under its own name, in its
     * order: left, top, width, height.
     */
    public static void setNative(int topMargin,int leftMargin,int width,int height){
        NativeManager.instance().setNative(leftMargin, topMargin, width, height);
    }

    /**
     * Uses the same reorder as setIcon, with textSize and color kept after the four geometry
     * values.
     */
    public static void setTitle(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String color,boolean changeVisible){
        NativeManager.instance().setTitle(visible, leftMargin, topMargin, width, height, textSize, color, changeVisible);
    }
    public static void setImage(boolean visible,int width,int height,int topMargin,int leftMargin,boolean changeVisible) {
        NativeManager.instance().setImage(visible, leftMargin, topMargin, width, height, changeVisible);
    }

    public static void setDesc(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String color,boolean changeVisible) {
        NativeManager.instance().setDesc(visible, leftMargin, topMargin, width, height, textSize, color, changeVisible);
    }
    /**
     * Uses the same reorder, and textColor and color keep their relative order.
     */
    public static void setButton(boolean visible,int width,int height,int topMargin,int leftMargin,int textSize,String textColor,String color,boolean changeVisible){
        NativeManager.instance().setButton(visible, leftMargin, topMargin, width, height, textSize, textColor, color, changeVisible);
    }

    /**
     * AdManager.getNativeData reads this array by position in the order title, desc, iconUrl,
     * imageUrl, btnText, so inserting or moving a field shifts every later index there. Null
     * fields stay null in the array.
     */
    public static String[] getNativeData(){
        NativeData nativeData = NativeManager.instance().getNativeData();
        return new String[]{nativeData.title,nativeData.desc,nativeData.iconUrl,nativeData.imageUrl,nativeData.btnText};
    }


    public static void initNativeExpress(Activity activity,Handler handler){
        ProviderManager.instance().initNativeExpress(activity, handler);
        NativeExpressManager.instance().initAd();
    }

    /**
     * Width and height are passed before canClose and align, all unchanged.
     */
    public static void showNativeExpress(int width,int height,boolean canClose,int align){
        NativeExpressManager.instance().show(width, height,canClose,align);
    }

    public static void hideNativeExpress(){
        NativeExpressManager.instance().hideNativeExpress();
    }





    public static void initFullVideoAd(Activity activity){
        ProviderManager.instance().initFullVideoAd(activity);
        FullVideoManager.instance().initAd();
    }

    /**
     * Shows a full-screen video through FullVideoManager, for AdManager.showFull.
     */
    public static void showFullVideo(){
        FullVideoManager.instance().show();
    }

    public static boolean hasFullVideo(){
        return FullVideoManager.instance().hasAd();
    }

    public static void initRewardAd(Activity activity){
        ProviderManager.instance().initRewardAd(activity);
        RewardVideoManager.instance().initAd();
    }

    public static void showRewardVideo(){
        RewardVideoManager.instance().show();
    }

    public static boolean hasReward(){
        return RewardVideoManager.instance().hasAd();
    }

    /**
     * The same listener instance is registered with each of the seven managers: banner, full
     * video, interstitial, native express, native, reward and splash.
     */
    public static void setMergeAdListener(IMergeAdListener mergeAdListener){
        BannerManager.instance().setMergeAdListener(mergeAdListener);
        FullVideoManager.instance().setMergeAdListener(mergeAdListener);
        InterstitialManager.instance().setMergeAdListener(mergeAdListener);
        NativeExpressManager.instance().setMergeAdListener(mergeAdListener);
        NativeManager.instance().setMergeAdListener(mergeAdListener);
        RewardVideoManager.instance().setMergeAdListener(mergeAdListener);
        SplashManager.instance().setMergeAdListener(mergeAdListener);
    }

    /**
     * Delegates to MergeObject, the same singleton that init uses.
     */
    public static void tryUpdateOrderAndTimes(){
        MergeObject.instance().tryUpdateOrderAndTimes();
    }

}
