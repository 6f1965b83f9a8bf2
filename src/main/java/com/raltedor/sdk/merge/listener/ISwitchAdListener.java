package com.raltedor.sdk.merge.listener;

/**
 * 切换广告事件接口
 */

public interface ISwitchAdListener {

    /**
     * 切换广告
     */
    void onAdSwitch();

    /**
     * 重新加载当前广告
     */
    void onAdReLoad();
}
