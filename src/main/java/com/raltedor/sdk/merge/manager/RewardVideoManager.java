/*
 * Singleton merge manager for rewarded video that reports AdType.REWARD_VIDEO from getAdType and
 * takes the rest of its behaviour from MergeManager.
 */
package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

public class RewardVideoManager extends MergeManager {
    private static RewardVideoManager _instance;

    public static RewardVideoManager instance() {
        if (_instance == null) {
            _instance = new RewardVideoManager();
        }
        return _instance;
    }

    @Override
    protected AdType getAdType() {
        return AdType.REWARD_VIDEO;
    }

}
