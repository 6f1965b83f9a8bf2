/*
 * Supplies the banner behaviour that platform banner subclasses build on: placing the banner in
 * its container, a periodic reload loop, and rotating to another ad after hiding. show(int) lays
 * out the container's children on the UI thread and then reports presentation, which sets status
 * to SHOWING and starts a RefreshTask that calls load() every REFRESH_INTERVAL while isLoaded()
 * holds. hide() stops that task, hides the container and, once switchTimeInterval has passed since
 * startTime, destroys the ad and asks the switch listener to reload. Dismissal and destruction
 * also stop the task, which runs on the mHandler inherited from BaseAd.
 */
package com.raltedor.sdk.merge.adapter;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;

/**
 * Banner广告基类，所有平台的Banner广告SDK都必须继承此类
 */

public abstract class BannerAdapter extends BaseAd {
    /**
     * 刷新时间间隔
     */
    private long REFRESH_INTERVAL = 10 * 1000;
    /**
     * 刷新任务
     */
    private Runnable refreshRunnable;
    /**
     * 广告容器
     */
    protected ViewGroup adContainer;
    /**
     * Vertical position as a percentage of screen height, with -1 (or any negative value) meaning
     * bottom; it is kept so that show(-2) can reuse it.
     */
    protected int mTop = -1;
    /**
     * 上次切换广告的时间戳（毫秒）
     */
    private long startTime;
    /**
     * 切换banner时间差
     */
    private long switchTimeInterval = 10 * 1000;
    /**
     * 最大广告加载次数
     */
    private long LOAD_TIME_MAX = 3;
    /**
     * 成功加载广告次数
     */
    private int loadSuccTime;

    protected BannerAdapter(Activity activity, ViewGroup adContainer) {
        super(activity);
        mAdType = AdType.BANNER;
        this.adContainer = adContainer;
    }

    @Override
    public void init() {
        // Restarting the timer here means a hide() within 10 seconds of init() does not switch
        // ads.
        loadSuccTime = 0;
        startTime = System.currentTimeMillis();
    }

    @Override
    public boolean hasAd() {
        // BannerManager shows and hides only adapters whose hasAd() is true, so a subclass that
        // keeps this result is never shown by it.
        return false;
    }

    @Override
    public void show() {
    }

    /**
     * 注销并重新加载当前广告
     */
    public void destroyAndSwitchAd() {
        // Destroying first sets status to CLOSE_END and stops the refresh chain before the switch
        // listener is asked to reload.
        onSmashAdDestroyed();
        reLoadAd();
    }

    @Override
    protected void load() {
        super.load();
    }

    protected void onRefresh() {

    }

    /**
     * 开始刷新任务
     */
    private void startRefreshTask() {
        // Each presentation calls this, including re-presentations after a refresh reload, so the
        // null check keeps a single chain instead of stacking one per presentation.
        if (refreshRunnable == null) {
            LogUtils.d(getAdType() + ", [聚合], 开始刷新任务, " + this.getClass().getSimpleName());
            refreshRunnable = new RefreshTask();
            mHandler.postDelayed(refreshRunnable, REFRESH_INTERVAL);
        }
    }

    /**
     * 销毁刷新任务
     */
    protected void stopRefreshTask() {
        if (refreshRunnable != null) {
            LogUtils.d(getAdType() + ", [聚合], 取消刷新任务, " + this.getClass().getSimpleName());
            mHandler.removeCallbacks(refreshRunnable);
            refreshRunnable = null;
        }
    }

    public void show(int top) {
        // -2 keeps the previous position; every other value, including -1, replaces it. Example:
        // show(30) then show(-2) places the banner at 30% again.
        if (top != -2) {
            this.mTop = top;
        }
        LogUtils.d(getAdType() + ", [聚合], 准备显示广告, " + this.getClass().getSimpleName());
        // Layout and visibility changes are posted to the UI thread, so they may run after
        // onSmashAdPresented below, which runs at once on the calling thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    adContainer.setVisibility(View.VISIBLE);
                    // The banner already in the container moves to the position just given.
                    for (int i = 0; i < adContainer.getChildCount(); i++) {
                        adContainer.getChildAt(i).setLayoutParams(getBannerParams(mTop));
                    }
                    LogUtils.d(getAdType() + ", [聚合], load ad, 当前广告容器是否可见: 3333 " + (adContainer.getVisibility() == View.VISIBLE) + ", " + Thread.currentThread() + ", " + Thread.currentThread().getName() + ", " + Looper.getMainLooper().getThread());
                }
            }
        });
        onSmashAdPresented();
    }

    /**
     * 刷新广告
     */
    protected void refresh() {
        LogUtils.d(getAdType() + ", [聚合], 准备刷新广告");
        // Calls the subclass's load(); at this level it only sets status to LOADING through
        // BaseAd.
        load();
    }

    public void hide() {
        LogUtils.d(getAdType() + ", [聚合], 隐藏广告");
        // Stopping the chain first keeps a pending refresh from reloading a hidden banner.
        stopRefreshTask();
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
                // The absolute difference counts a clock set backwards as elapsed time too.
                // Example: startTime 0, hide at 12000 ms gives 12000 >= 10000, so it switches and
                // resets startTime to 12000; a hide at 15000 then only hides.
                if (Math.abs(System.currentTimeMillis() - startTime) >= switchTimeInterval) {
                    LogUtils.d(getAdType() + ", [聚合], 时间到了, 注销当前广告, 请求下一个广告, " + getClass().getSimpleName());
                    startTime = System.currentTimeMillis();
                    destroyAndSwitchAd();
                }
            }
        });

    }

    @Override
    public void onSmashAdLoaded() {
        super.onSmashAdLoaded();
        // Counted after super, so status is already LOADED.
        loadSuccTime++;
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        super.onSmashAdLoadFailed(error);
    }

    @Override
    public void onSmashAdPresented() {
        super.onSmashAdPresented();
        // Called after super so status is SHOWING; the first refresh then fires 10 seconds after
        // the first presentation.
        startRefreshTask();
    }

    @Override
    public void onSmashAdPresentedFail(String errorMsg) {
        super.onSmashAdPresentedFail(errorMsg);
    }

    @Override
    public void onSmashAdClicked() {
        super.onSmashAdClicked();
    }

    @Override
    public void onSmashAdLeftApplication() {
        super.onSmashAdLeftApplication();
    }

    @Override
    public void onSmashAdDismissed() {
        super.onSmashAdDismissed();
        // Dismissal ends the refresh loop; BaseAd has by then asked for a reload, except in its
        // one excluded case.
        stopRefreshTask();
    }

    @Override
    public void onSmashAdReward() {
        super.onSmashAdReward();
    }

    @Override
    public void onSmashAdDestroyed() {
        super.onSmashAdDestroyed();
        // Destruction also ends the loop, which is how destroyAndSwitchAd stops refreshing before
        // reloading.
        stopRefreshTask();
    }

    /**
     * 处理广告事件，用于子类处理
     */
    protected void handleBannerEvent(int event) {
        // Forwards with a null payload to the two-argument form, which subclasses override.
        handleBannerEvent(event, null);
    }

    /**
     * 处理广告事件，用于子类处理
     */
    protected void handleBannerEvent(int event, Object obj) {

    }

    /**
     * 获取Banner布局参数，横屏时宽度为屏幕宽度的60%，top小于0时显示在底部
     */

    protected RelativeLayout.LayoutParams getBannerParams(int top) {
        // Portrait width is WRAP_CONTENT; landscape width is 60% of the device width, e.g. 1920 px
        // gives 1152 px.
        boolean isLand = DeviceUtils.isLandScape(mActivity);
        int width = RelativeLayout.LayoutParams.WRAP_CONTENT;
        if (isLand) {
            double screenWidth = DeviceUtils.deviceWidth(mActivity);
            width = (int) (screenWidth * 0.6);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT);
        if (top < 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            // Integer arithmetic truncates: height 1080 and top 33 give 35640 / 100 = 356 px from
            // the top.
            params.topMargin = (DeviceUtils.deviceHeight(mActivity) * top) / 100;
        }
        return params;
    }

    /**
     * 刷新任务, 广告显示中时按间隔循环刷新
     */
    private class RefreshTask implements Runnable {
        @Override
        public void run() {
            // refresh() sets status to LOADING, and a banner that is shown again reports loaded
            // after it reports presented, so the chain continues while the new banner is loaded
            // or showing. When it stops here, e.g. after a failed load, refreshRunnable is cleared
            // so that the next presentation starts a new chain.
            if (isLoaded()) {
                // Reposting the same object keeps refreshRunnable pointing at the pending task, so
                // stopRefreshTask can still cancel it.
                refresh();
                mHandler.postDelayed(this, REFRESH_INTERVAL);
            } else {
                refreshRunnable = null;
            }
        }
    }
}
