package com.raltedor.sdk.merge.manager;

import com.raltedor.sdk.merge.enumm.AdType;

/**
 * Single reward-video manager, created on the first call without locking.
 */
public class RewardVideoManager extends MergeManager {
    private static RewardVideoManager _intence;

    public static RewardVideoManager instance() {
        if (_intence == null) {
            _intence = new RewardVideoManager();
        }
        return _intence;
    }

    @Override
    protected AdType getAdType() {
        return AdType.REWARD_VIDEO;
    }

}
