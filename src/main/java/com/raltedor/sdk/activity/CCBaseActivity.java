package com.raltedor.sdk.activity;

import android.view.View;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The engine's activity, with the container the ad providers draw banners into.
 */
public abstract class CCBaseActivity extends Cocos2dxActivity {

    public abstract View getAdContainer();
}
