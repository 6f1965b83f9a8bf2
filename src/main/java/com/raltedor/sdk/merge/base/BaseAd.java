/*
 * Holds the status tracking and listener plumbing shared by every platform ad adapter. Platform
 * callbacks arrive through the ISmashAdListener methods; most record a new AdStatus through
 * onAdStatusChanged and then forward to the IMediumAdListener if one is set. Load and present
 * failures then call switchAd(), while rewards and most dismissals call reLoadAd(), and both of
 * these reach the ISwitchAdListener. Subclasses call load() to mark LOADING and read the state
 * through isLoaded(), isShowing() and isLoading(). Both listeners are optional, and every call
 * into them checks for null.
 */
package com.raltedor.sdk.merge.base;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.enumm.AdStatus;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.listener.IMediumAdListener;
import com.raltedor.sdk.merge.listener.ISmashAdListener;
import com.raltedor.sdk.merge.listener.ISwitchAdListener;
import com.raltedor.sdk.util.LogUtils;

/**
 * 广告平台SDK基类
 */

public abstract class BaseAd implements ISmashAdListener {
    protected Activity mActivity;
    protected AdType mAdType;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, so adapters must
     * be created on a thread that has one, and delayed tasks such as the banner refresh run there.
     */
    protected Handler mHandler = new Handler();
    /**
     * Null until the first status change, so every is* query returns false before then.
     */
    protected AdStatus mAdStatus;
    private IMediumAdListener mMediumAdListener;
    private ISwitchAdListener mSwitchAdListener;

    protected BaseAd(Activity activity) {
        mActivity = activity;
    }

    /**
     * 初始化广告
     */
    public abstract void init();

    /**
     * 是否有广告
     */
    public abstract boolean hasAd();

    /**
     * 显示广告
     */
    public abstract void show();

    /**
     * 是否显示中
     */
    public boolean isShowing() {
        return mAdStatus == AdStatus.SHOWING;
    }

    /**
     * 是否加载中
     */
    public boolean isLoading() {
        return mAdStatus == AdStatus.LOADING;
    }

    /**
     * 是否加载完成
     */
    public boolean isLoaded() {
        // SHOWING counts as loaded, which keeps a displayed banner's refresh loop going.
        return mAdStatus == AdStatus.LOADED || mAdStatus == AdStatus.SHOWING;
    }

    /**
     * 获取广告类型
     */
    public AdType getAdType() {
        return mAdType;
    }

    /**
     * 重新加载广告
     */
    protected void reLoadAd() {
        LogUtils.d(getAdType() + ", [聚合] ---重新加载当前广告");
        if (mSwitchAdListener != null) {
            mSwitchAdListener.onAdReLoad();
        }
    }

    /**
     * 切换广告
     */
    protected void switchAd() {
        LogUtils.d(getAdType() + ", [聚合] ---切换下一个优先级广告");
        if (mSwitchAdListener != null) {
            mSwitchAdListener.onAdSwitch();
        }
    }


    /**
     * 广告状态改变方法
     */
    private void onAdStatusChanged(AdStatus adStatus, String errorMsg) {
        // A null or empty message adds no suffix to the log line.
        String msg = TextUtils.isEmpty(errorMsg) ? "" : ", errorMsg: " + errorMsg;
        LogUtils.d(getAdType() + ", [聚合] 当前广告状态: " + adStatus + msg + ", " + this.getClass().getName());
        mAdStatus = adStatus;
    }

    /**
     * 设置中等广告事件监听器
     */
    public void setMediumAdListener(IMediumAdListener adListener) {
        mMediumAdListener = adListener;
    }

    /**
     * 设置切换广告事件监听器
     */
    public void setSwitchAdListener(ISwitchAdListener adListener) {
        mSwitchAdListener = adListener;
    }

    /**
     * 加载广告
     */
    protected void load() {
        onAdStatusChanged(AdStatus.LOADING, "");
    }

    @Override
    public void onSmashAdPresentedFail(String errorMsg) {
        onAdStatusChanged(AdStatus.ERROR, errorMsg);
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdPresentedFail(errorMsg);
        }
        // Runs after status is ERROR and the medium listener is told, so a switch listener sees
        // the failed state.
        switchAd();
    }

    @Override
    public void onSmashAdLoaded() {
        onAdStatusChanged(AdStatus.LOADED, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLoaded();
        }
    }

    @Override
    public void onSmashAdPresented() {
        onAdStatusChanged(AdStatus.SHOWING, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdPresented();
        }
    }

    @Override
    public void onSmashAdReward() {
        // A reward ends the ad normally (CLOSE_END) and then requests a reload.
        onAdStatusChanged(AdStatus.CLOSE_END, "");
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdReward();
        }
        reLoadAd();
    }

    @Override
    public void onSmashAdDismissed() {
        // Video types record CLOSE_BREAK on dismissal; all other types record CLOSE_END.
        if (mAdType == AdType.REWARD_VIDEO || mAdType == AdType.FULL_SCREEN_VIDEO) {
            onAdStatusChanged(AdStatus.CLOSE_BREAK, "");
        } else {
            onAdStatusChanged(AdStatus.CLOSE_END, "");
        }
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdDismissed();
        }
        // Zhangku的激励视频关闭后不在这里重新加载
        if (!(getClass().getSimpleName().contains("Zhangku") && getAdType() == AdType.REWARD_VIDEO)) {
            reLoadAd();
        }
    }

    @Override
    public void onSmashAdLoadFailed(MergeError error) {
        // error must not be null, because its message is read before anything else.
        onAdStatusChanged(AdStatus.ERROR, error.getErrorMessage());
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLoadFailed(error);
        }
        switchAd();
    }

    @Override
    public void onSmashAdLeftApplication() {
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdLeftApplication();
        }
    }

    @Override
    public void onSmashAdClicked() {
        if (mMediumAdListener != null) {
            mMediumAdListener.onMediumAdClicked();
        }
    }

    @Override
    public void onSmashAdDestroyed() {
        // Sets the same status as a dismissal, but notifies no listener and requests no reload;
        // callers such as destroyAndSwitchAd do that themselves.
        if (mAdType == AdType.REWARD_VIDEO || mAdType == AdType.FULL_SCREEN_VIDEO) {
            onAdStatusChanged(AdStatus.CLOSE_BREAK, "");
        } else {
            onAdStatusChanged(AdStatus.CLOSE_END, "");
        }
    }
}
