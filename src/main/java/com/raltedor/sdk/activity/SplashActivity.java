/*
 * Decides at launch whether to show a splash ad before opening the game activity. When
 * RalteDorApplication reports a splash is due, it records the time, goes full screen and prepares
 * the ad, then requests it after 2 seconds. A further 2-second timeout opens the game unless the
 * ad reports onShow first, after which only onClose or a show failure opens it. When no splash is
 * due, the game opens at once. launchAppActivity finishes this activity and starts the game class
 * by name.
 */
package com.raltedor.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.raltedor.sdk.R;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.listener.ISplashListener;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.LogUtils;

public class SplashActivity extends Activity {


    /**
     * Static, so once a splash has been shown it stays false for the rest of the process.
     */
    private static boolean isFirstLaunch = true;

    private RelativeLayout splash_layout;


    /**
     * Message 201 requests the ad; message 200 is the timeout that gives up and opens the game.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 200) {
                launchAppActivity();
            } else if (msg.what == 201) {
                startSplashAd();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (RalteDorApplication.isNeedShowSplash()) {
            // Recorded before the ad shows, so the next isNeedShowSplash check counts from this
            // moment.
            RalteDorApplication.setLastSplashShowTime(System.currentTimeMillis());
            // Window features must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            hideBottomUIMenu();
            setContentView(R.layout.activity_splash);
            splash_layout = findViewById(R.id.layout_splash);
            AdManager.initSplashAd(this);
            mHandler.sendEmptyMessageDelayed(201, 2000L);
            isFirstLaunch = false;
            if (!AppUtils.isInDebug(this)) {
                // Order and count data are refreshed only outside debug builds.
                Merge.tryUpdateOrderAndTimes();
            }
        } else {
            launchAppActivity();
        }
    }


    public void startSplashAd() {
        // The timeout is set before showSplash, so a listener that never calls back still ends in
        // the game; onShow cancels it.
        mHandler.sendEmptyMessageDelayed(200, 2000);
        AdManager.showSplash(new ISplashListener() {
            @Override
            public void onShow(View adView, ViewGroup splashView) {
                try {
                    mHandler.removeMessages(200);
                    if (splashView != null) {
                        // The splash view is added beside splash_layout in its parent, not inside
                        // it.
                        ViewGroup viewGroup = (ViewGroup) (splash_layout.getParent());
                        viewGroup.addView(splashView);
                    }
                    if (adView != null) {
                        splash_layout.addView(adView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } catch (Throwable t) {
                    LogUtils.e("展示开屏失败", t);
                    launchAppActivity();
                }
            }

            @Override
            public void onClose() {
                launchAppActivity();
            }
        }, splash_layout, this);
    }

    private void launchAppActivity() {
        // The game opens once: a splash that closes after the wait already opened it finds this
        // activity finishing.
        if (isFinishing()) {
            return;
        }
        try {
            // finish runs first, so if the game class is not found this activity still closes and
            // nothing opens.
            finish();
            Class<?> c = Class.forName("org.cocos2dx.javascript.AppActivity");
            Intent intent = new Intent(this, c);
            startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * 隐藏底部栏
     */

    protected void hideBottomUIMenu() {
        // API 12–18 only hides the navigation bar; 19 and up use sticky immersive full screen,
        // where bars shown by a swipe hide again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home are consumed so the splash cannot be dismissed by keys.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
