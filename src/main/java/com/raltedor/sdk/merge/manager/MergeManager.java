/*
 * Requests and shows ads of one type across several ad networks, following a priority order with a
 * per-network request budget. setOrder fills mOrder, and setTimes fills mTimes and its working
 * copy mProgress. Both must run first, because loadAd and tryResetTimeProgress read a count for
 * each provider in mOrder. initAd starts a chain in loadAd that walks mOrder from index 0. The
 * chain skips networks with no budget, provider or adapter, stops once an ad is held or no network
 * is connected, and otherwise spends one request and calls the adapter's init. Adapter callbacks
 * come back through the IMediumAdListener methods and go on to the IMergeAdListener.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.activity.RalteDorApplication;
import com.raltedor.sdk.merge.IProviderApi;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.listener.IMediumAdListener;
import com.raltedor.sdk.merge.listener.IMergeAdListener;
import com.raltedor.sdk.merge.listener.ISwitchAdListener;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.MapUtils;
import com.raltedor.sdk.util.NetUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MergeManager implements IMediumAdListener {

    // 各广告的展示顺序
    protected ArrayList<ProviderType> mOrder = new ArrayList<>();
    // 各个广告的请求次数
    protected Map<ProviderType, Integer> mTimes = new HashMap<>();
    // 各个广告的剩余请求次数
    protected Map<ProviderType, Integer> mProgress = new HashMap<>();
    // 当前是否正在请求广告
    private boolean isRequesting;
    // 当前请求到的第几个广告
    private int currentIndex;
    // 上次重置order的时间
    private long lastResetOrderTime;
    // 将order重置的时间间隔
    private long RESET_ORDER_TIME_INTERVAL = 10 * 1000;
    // 聚合sdk广告回调
    protected IMergeAdListener mMergeAdListener;

    /**
     * 设置聚合sdk广告展示顺序
     */
    public void setOrder(Map<String, Integer> order) {
        // 清空order
        mOrder.clear();
        // 排序
        Map<String, Integer> result = MapUtils.sortMapByIntegerValue(order, false);

        // Only entries with a value above zero are kept, so a network given 0 or a negative value
        // is left out of the order. The rest are added in the iteration order of the map that
        // MapUtils returns.
        for (Map.Entry<String, Integer> entry : result.entrySet()) {
            String key = entry.getKey();
            int value = entry.getValue();
            if (value > 0) {
                mOrder.add(ProviderType.getProviderType(key));
            }
        }
    }

    /**
     * 设置聚合sdk广告的请求次数
     */
    public void setTimes(Map<String, Integer> times) {
        // Both maps are cleared first, so a network missing from the new map loses both its count
        // and its remaining budget.
        mTimes.clear();
        mProgress.clear();
        for (Map.Entry<String, Integer> entry : times.entrySet()) {
            String key = entry.getKey();
            Integer value = entry.getValue();
            mTimes.put(ProviderType.getProviderType(key), value);
        }

        // The remaining budget starts equal to the full count. For example, a network set to 3 can
        // be requested three times before loadAd skips it.
        mProgress.putAll(mTimes);
    }

    /**
     * 聚合sdk广告回调
     */
    public void setMergeAdListener(IMergeAdListener mergeAdListener) {
        this.mMergeAdListener = mergeAdListener;
    }

    /**
     * This callback and the ones below forward each adapter event to the merge listener, tagged
     * with this manager's ad type, and only log when no listener is set.
     */
    @Override
    public void onMediumAdClicked() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdClicked");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdClicked(getAdType());
        }
    }

    @Override
    public void onMediumAdLeftApplication() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdLeftApplication");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdLeftApplication(getAdType());
        }
    }

    @Override
    public void onMediumAdDismissed() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdDismissed");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdDismissed(getAdType());
        }
    }

    @Override
    public void onMediumAdReward() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdReward");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdReward(getAdType());
        }
    }

    @Override
    public void onMediumAdPresented() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdPresented");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresented(getAdType());
        }
    }

    @Override
    public void onMediumAdPresentedFail(String msg) {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdPresentedFail");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdPresentedFail(getAdType(), msg);
        }
    }

    @Override
    public void onMediumAdLoaded() {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdLoaded");
        if (mMergeAdListener != null) {
            mMergeAdListener.onMergeAdLoaded(getAdType());
        }
    }

    @Override
    public void onMediumAdLoadFailed(MergeError error) {
        LogUtils.d(getAdType() + ", [聚合] 广告回调： onMediumAdLoadFailed");
        if (mMergeAdListener == null) {
            return;
        }

        // A failure from one network is reported as a load when any network in the order still
        // holds an ad, or, for banners, is still loading. The listener hears of a failure only
        // when nothing is available.
        boolean hasAd = hasAd();
        if (hasAd) {
            mMergeAdListener.onMergeAdLoaded(getAdType());
        } else {
            mMergeAdListener.onMergeAdLoadFailed(getAdType(), error);
        }
    }

    /**
     * 设置广告回调
     */
    public void setMediumAdListener() {
        // Registers this manager on the adapter of every provider currently in mOrder, so it must
        // be called after setOrder.
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            BaseAd adapter = iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            adapter.setMediumAdListener(this);
        }
    }

    /**
     * 请求广告
     */
    public void initAd() {
        // Calls are ignored while a chain runs. The flag is cleared on an empty order, when the
        // chain passes the last index, and when it ends at a held ad or a missing network.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        if (mOrder == null || mOrder.isEmpty()) {
            LogUtils.d(getAdType() + ", [聚合] 优先级为空, 取消广告请求");
            isRequesting = false;
            return;
        }

        LogUtils.d(getAdType() + ", [聚合] 准备请求广告");

        loadAd(0);
    }

    /**
     * 从初始化广告序列的下一个广告开始请求广告
     */
    private void reLoadAd(int currentIndex) {
        // With three providers, index 2 gives 3, which equals the size and ends the pass.
        int realIndex = currentIndex + 1;
        if (realIndex >= mOrder.size()) {
            isRequesting = false;
            tryResetOrderIndex();
            return;
        }

        loadAd(realIndex);
    }

    /**
     * 尝试重置order index
     */
    private void tryResetOrderIndex() {
        boolean hasAd = hasAd();
        // The interval is 10 * 1000 = 10000 ms and the test is strict. With the last reset at 0
        // ms, a pass ending at 8000 ms does not restart and one ending at 12000 ms does.
        // lastResetOrderTime starts at 0, so the first check passes.
        boolean timeOk = Math.abs(System.currentTimeMillis() - lastResetOrderTime) > RESET_ORDER_TIME_INTERVAL;
        boolean isOrderReset = !hasAd && timeOk;
        LogUtils.e(getAdType() + ", [聚合] ======= 是否重置: " + isOrderReset + ", hasAd: " + hasAd + ", timeOk: " + timeOk);

        if (isOrderReset) {
            // The time is stamped before loadAd, so a second pass that also ends empty within 10 s
            // does not restart again.
            lastResetOrderTime = System.currentTimeMillis();
            currentIndex = 0;
            loadAd(currentIndex);
        }
    }

    /**
     * 尝试重置每个聚合平台请求广告次数
     */
    protected void tryResetTimeProgress() {
        LogUtils.d(getAdType() + ", [聚合] 尝试重置请求次数");

        // 判断是否需要重置时间
        boolean needReset = true;
        // A reset happens only if no provider in the order has both an adapter and a count above
        // zero. For example, with A at 0 and B at 1 but B lacking an adapter, both count as 0. An
        // empty order also resets.
        for (ProviderType type : mOrder) {
            int time = mProgress.get(type);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(type);
            if (iProviderApi == null || iProviderApi.getAdapter(getAdType()) == null) {
                time = 0;
            }

            if (time > 0) {
                needReset = false;
                break;
            }
        }

        LogUtils.d(getAdType() + ", [聚合] 是否重置请求次数：" + needReset);

        if (needReset) {
            // Refills each remaining count to its configured value. Loading restarts from index 0
            // only when nothing is held, and isRequesting is neither checked nor set here.
            mProgress.putAll(mTimes);
            // 如果没有广告可用, 则从第一个开始加载
            if (!hasAd()) {
                loadAd(0);
            }
        }
    }

    /**
     * 更新请求次数
     */
    private void updateTimeProgress(ProviderType type) {
        // This is only called after loadAd saw a count above zero, so the count never drops below
        // 0 here. For example, 1 becomes 0, and the next visit skips the provider.
        int time = mProgress.get(type);
        time = time - 1;
        LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, 剩余请求次数: " + time);

        mProgress.put(type, time);
    }

    /**
     * 从聚合广告序列中指定的下标开始请求广告
     */
    private synchronized void loadAd(int index) {
        if (mOrder == null || mOrder.isEmpty()) {
            LogUtils.d(getAdType() + ", [聚合] 优先级为空, 取消广告请求");
            return;
        }

        currentIndex = index;
        LogUtils.d(getAdType() + ", [聚合] 请求广告, 当前为第 " + currentIndex + " 个请求, 一共有 " + mOrder.size());

        // 判断当前聚合广告是否还有请求次数
        ProviderType providerType = mOrder.get(index);
        // The count is unboxed to int, so each provider in mOrder needs an entry from setTimes.
        // Each skip below calls reLoadAd, which calls loadAd again, so a pass recurses once per
        // skipped provider.
        int time = mProgress.get(providerType);
        if (time <= 0) {
            LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, 请求次数已使用完, 切换下一个");
            reLoadAd(currentIndex);
            return;
        }

        IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
        if (iProviderApi == null) {
            LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, iAdSdk 为空, 切换下一个");
            reLoadAd(currentIndex);
            return;
        }

        BaseAd adapter = iProviderApi.getAdapter(getAdType());
        if (adapter == null) {
            LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, adapter 为空, 切换下一个");
            reLoadAd(currentIndex);
            return;
        }

        // 判断是否有可用广告
        boolean hasAd = getAdType() == AdType.BANNER ? hasAd() : adapter.hasAd();
        // Banners check the whole order, where a loading banner counts as held. Other types check
        // only this adapter, so a lower-priority ad already held does not stop a higher-priority
        // request.
        if (hasAd) {
            LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, 有可用广告, 取消请求");
            isRequesting = false;
            return;
        }

        // 判断网络是否可用
        if (!NetUtils.isNetworkConnected(RalteDorApplication.getContext())) {
            LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, 网络不可用, 取消请求");
            isRequesting = false;
            return;
        }

        LogUtils.d(getAdType() + ", [聚合] 请求广告, 第 " + currentIndex + " 个请求, 开始请求广告");

        // The budget is spent before init, so the attempt counts whether or not the network fills
        // it.
        updateTimeProgress(providerType);

        // 支持切换到下一个广告平台或从头重新加载
        adapter.setSwitchAdListener(new ISwitchAdListener() {
            @Override
            public void onAdReLoad() {
                // 重新开始加载广告
                loadAd(0);
            }

            @Override
            public void onAdSwitch() {
                // Reads the currentIndex field when the callback fires, so the chain continues
                // from wherever loadAd last stood.
                reLoadAd(currentIndex);
            }
        });

        // 各个平台开始初始化请求广告
        adapter.init();
    }

    /**
     * 展示广告
     */
    public void show() {
        tryResetTimeProgress();

        LogUtils.d(getAdType() + ", [聚合] 准备展示广告");

        for (int index = 0; index < mOrder.size(); index++) {
            // 判断是否有网
            if (!NetUtils.isNetworkConnected(RalteDorApplication.getContext())) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, 网络不可用, 取消");
                continue;
            }

            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);

            if (iProviderApi == null) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, iAdSdk 为空");
                continue;
            }

            BaseAd adapter = iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, adapter 为空");
                continue;
            }

            if (!adapter.hasAd()) {
                LogUtils.d(getAdType() + ", [聚合] 准备展示广告, 无可用广告");

                continue;
            }

            LogUtils.d(getAdType() + ", [聚合] 开始展示广告");
            // The first provider in priority order that holds an ad is shown and the method
            // returns.
            adapter.show();
            return;
        }

        // This is reached when every provider was skipped. That includes the case where no network
        // is connected, since that check runs inside the loop.
        if (mMergeAdListener != null) {
            LogUtils.d(getAdType() + ", [聚合] 展示失败, 暂无可用广告");
            mMergeAdListener.onMergeAdPresentedFail(getAdType(), "暂无广告");
        }
    }

    /**
     * 是否有广告
     */
    public boolean hasAd() {
        // Providers without a provider object or adapter are ignored, so an empty order gives
        // false.
        for (int index = 0; index < mOrder.size(); index++) {
            ProviderType providerType = mOrder.get(index);
            IProviderApi iProviderApi = ProviderManager.instance().getProviderObjByType(providerType);
            if (iProviderApi == null) {
                continue;
            }

            BaseAd adapter = iProviderApi.getAdapter(getAdType());
            if (adapter == null) {
                continue;
            }

            // A loading banner counts as having an ad, which keeps loadAd and onMediumAdLoadFailed
            // from treating it as empty.
            if (getAdType() == AdType.BANNER && adapter.isLoading()) {
                return true;
            }

            if (adapter.hasAd()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 获取广告类型
     */
    protected abstract AdType getAdType();

}
