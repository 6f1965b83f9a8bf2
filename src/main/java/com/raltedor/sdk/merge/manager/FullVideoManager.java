/*
 * Binds the shared MergeManager logic to the full-screen video ad type, through a lazily created
 * instance that only instance() can create.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * 全屏视频广告聚合管理类
 */

public class FullVideoManager extends MergeManager {
    private static FullVideoManager _instance;

    public static FullVideoManager instance() {
        if (_instance == null) {
            _instance = new FullVideoManager();
        }
        return _instance;
    }

    private FullVideoManager() {

    }

    @Override
    protected AdType getAdType() {
        return AdType.FULL_SCREEN_VIDEO;
    }
}
