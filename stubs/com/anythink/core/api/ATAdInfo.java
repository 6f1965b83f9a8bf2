package com.anythink.core.api;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * what an ad event reports about the ad; the adapters read nothing from it.
 */
public class ATAdInfo {
}
