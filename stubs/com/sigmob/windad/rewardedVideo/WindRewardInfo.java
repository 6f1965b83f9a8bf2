package com.sigmob.windad.rewardedVideo;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: what a closed reward video
 * reports; the adapter reads nothing from it.
 */
public class WindRewardInfo {
}
