/*
 * Hosts the game screen and layers ad, splash and upgrade overlays over it. onCreate builds the
 * overlay containers inside the inherited mFrameLayout, then passes the handler and banner
 * container to AdManager. The handler's messages 4–7 show or clear native and express ad views for
 * whoever posts them. Message 8 reruns a reflective init every 10 seconds, starting 3 seconds
 * after creation, until onDestroy removes it. The upgrade path runs from upgrade(url), which shows
 * the overlay, to a button click that starts a DownloadManager download, to DownloadApkReceiver,
 * which installs or reports failure when that download id finishes.
 */
package com.raltedor.sdk.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.raltedor.sdk.R;
import com.raltedor.sdk.analysis.StatManager;
import com.raltedor.sdk.bridge.AdHelp;
import com.raltedor.sdk.bridge.AdManager;
import com.raltedor.sdk.bridge.BridgeMethod;
import com.raltedor.sdk.bridge.Platform;
import com.raltedor.sdk.network.DownLoadHelp;
import com.raltedor.sdk.opensdk.OpenManager;
import com.raltedor.sdk.upgrade.ICheckUpgrade;
import com.raltedor.sdk.util.AppUtils;
import com.raltedor.sdk.util.DeviceUtils;
import com.raltedor.sdk.util.LogUtils;
import com.raltedor.sdk.util.ReflexUtils;

public class RalteDorActivity extends CCBaseActivity implements View.OnClickListener, ICheckUpgrade {
    /**
     * Stretched to fill the overlay in creatrContainer, centred horizontally, and returned by
     * getAdContainer.
     */
    public RelativeLayout mBannerContainer;
    public FrameLayout mNativeExpressContainer;
    public FrameLayout mExpressBox;
    public FrameLayout mNativeContainer;
    public Bundle mSavedInstanceState;
    public FrameLayout mUpgradeView;
    public String mUpgradeUrl;
    /**
     * Id returned by DownLoadHelp.downloadApk; the receiver queries only this id, so any
     * completion broadcast acts on this download's status alone.
     */
    public long mDownloadId;
    private final int READ_PHONE_STATE_CODE = 100;
    /**
     * Set in onCreate and read by creatrContainer and hideSplash, so hideSplash needs an activity
     * to have been created first.
     */
    private static RalteDorActivity ralteDorActivity;
    /**
     * Full-screen splash image laid over the content until hideSplash hides it.
     */
    private static ViewGroup sSplashView;
    @SuppressLint("HandlerLeak")
    public Handler mHnadler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // obj must be a FrameLayout; any earlier native ad is removed, so at most one
                    // is shown.
                    case 4:
                        if (mNativeContainer != null) {
                            mNativeContainer.removeAllViews();
                            FrameLayout adView = (FrameLayout) msg.obj;
                            mNativeContainer.setVisibility(View.VISIBLE);
                            mNativeContainer.addView(adView);
                        }
                        break;
                    case 5:
                        if (mNativeContainer != null) {
                            mNativeContainer.removeAllViews();
                            mNativeContainer.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 6:
                        // obj must already carry FrameLayout.LayoutParams, because its size,
                        // gravity and margins are copied to size the frame box.
                        View adView = (View) msg.obj;
                        if (mNativeExpressContainer != null && adView != null && mExpressBox != null) {
                            mNativeExpressContainer.addView(adView);
                            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
                            // The box is 18 dp larger each way and moved 9 dp left and down, so it
                            // frames the ad by 9 dp on every side: if dip2px gives 36 and 18, a
                            // 300x250 ad with margins 40/40 gets a 336x286 box with margins 22/22.
                            FrameLayout.LayoutParams boxParams = new FrameLayout.LayoutParams(params.width + DeviceUtils.dip2px(RalteDorActivity.this, 18), params.height + DeviceUtils.dip2px(RalteDorActivity.this, 18));
                            boxParams.gravity = params.gravity;
                            boxParams.bottomMargin = params.bottomMargin - DeviceUtils.dip2px(RalteDorActivity.this, 9);
                            boxParams.leftMargin = params.leftMargin - DeviceUtils.dip2px(RalteDorActivity.this, 9);
                            mExpressBox.setLayoutParams(boxParams);
                            mExpressBox.setVisibility(View.VISIBLE);
                        }
                        break;
                    case 7:
                        if (mNativeExpressContainer != null && mExpressBox != null) {
                            // Clears the express views without requesting a new layout pass; the
                            // box is hidden but keeps its last size.
                            mNativeExpressContainer.removeAllViewsInLayout();
                            mExpressBox.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 8:
                        // Retry Rangers initialization periodically
                        ReflexUtils.invokeStaticMethod("com.raltedor.rangers.Rangers",
                                "init", new Class[]{Context.class}, new Context[]{RalteDorActivity.this});
                        // The next run is scheduled only after the call returns, so a Throwable
                        // escaping the reflective call goes to the catch and the loop stops.
                        mHnadler.sendEmptyMessageDelayed(8, 10000L);
                        break;
                    default:
                        break;
                }
            } catch (Throwable e) {
                LogUtils.e("handle fail", e);
            }
        }
    };


    /**
     * Negative topPercent pins the banner to the bottom; otherwise it is offset from the top by
     * that share of screen height, e.g. 1920 px tall and 10 gives a 192 px margin.
     */
    private RelativeLayout.LayoutParams getBannerParams(int topPercent) {
        int width;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (DeviceUtils.isLandScape(this)) {
            // In landscape the width is 60% of the device width, e.g. 1920 px gives 1152.
            width = (int) (DeviceUtils.deviceWidth(this) * 0.6);
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            width = ViewGroup.LayoutParams.WRAP_CONTENT;
            height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        if (topPercent < 0) {
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        } else {
            params.topMargin = DeviceUtils.deviceHeight(this) * topPercent / 100;
        }
        return params;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        ralteDorActivity = this;
        // Platform.mActivity is set before anything else in the SDK is initialised.
        Platform.mActivity = this;
        // Must run before AdManager.onCreate, which otherwise would receive a null banner
        // container.
        creatrContainer();
        AdHelp.instance().init();
        AdManager.onCreate(savedInstanceState, this, mHnadler, mBannerContainer);
        initMod();
    }

    private void initMod() {
        LogUtils.d("initMod 函数执行");
        OpenManager.init(this);
        // Starts the message-8 loop; the first run comes after 3 seconds.
        mHnadler.sendEmptyMessageDelayed(8, 3 * 1000l);
    }


    public void creatrContainer() {
        try {
            // mFrameLayout comes from CCBaseActivity; when it is null nothing is built and every
            // container stays null, which the handler cases and onClick check for.
            if (mFrameLayout != null) {
                View view = LayoutInflater.from(this).inflate(R.layout.activity_native_express, null);
                mFrameLayout.addView(view);
                // These lookups work only because the inflated layout was just attached to the
                // window's hierarchy.
                mNativeContainer = findViewById(R.id.native_container);
                mNativeExpressContainer = findViewById(R.id.native_express_container);
                mExpressBox = findViewById(R.id.express_box);
                mBannerContainer = findViewById(R.id.banner_container);
                mBannerContainer.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                mBannerContainer.setLayoutParams(layoutParams);

                // Asks the GL surface for a pixel format with alpha.
                getGLSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);

                // Relies on the static instance that onCreate assigned just before this call.
                sSplashView = new RelativeLayout(ralteDorActivity);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                sSplashView.setLayoutParams(layoutParams2);
                ImageView splashImage = new ImageView(ralteDorActivity);
                splashImage.setImageResource(R.drawable.splash_slogan_with_bg);
                splashImage.setScaleType(ImageView.ScaleType.FIT_XY);
                sSplashView.addView(splashImage, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // addContentView places the splash above everything in mFrameLayout.
                ralteDorActivity.addContentView(sSplashView, new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The upgrade overlay is attached hidden; showUpgradeView makes it visible.
                mUpgradeView = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.activity_upgrade, null);
                mFrameLayout.addView(mUpgradeView);
                mUpgradeView.setVisibility(View.GONE);
                FrameLayout bg = findViewById(R.id.upgrade_bg);
                // Background taps reach onClick but match neither branch, so the overlay stays
                // open.
                bg.setOnClickListener(this);
                Button btnUpgrade = findViewById(R.id.btn_upgrade);
                btnUpgrade.setOnClickListener(this);
                Button btnClose = findViewById(R.id.btn_close);
                btnClose.setOnClickListener(this);
            }
        } catch (Throwable t) {
            LogUtils.e("[聚合] activity 构建视图失败", t);
        }
    }

    @Override
    public View getAdContainer() {
        return mBannerContainer;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager.onResume();
        StatManager.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager.onPause();
        StatManager.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The init retry loop of message 8 ends with the activity.
        mHnadler.removeMessages(8);
        AdManager.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdManager.onActivityResult(requestCode, resultCode, data);
        OpenManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Below API 23 nothing happens; when the permission is already held, initMod runs directly.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否已经赋予权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                //申请权限，结果在onRequestPermissionsResult中返回
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, READ_PHONE_STATE_CODE);
            } else { //已有权限直接初始化
                initMod();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_PHONE_STATE_CODE) {
            if (grantResults != null&& grantResults.length > 0&&grantResults[0] == PackageManager.PERMISSION_GRANTED){
            }else{
                Toast.makeText(getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
            }
            // initMod runs for this request whether the permission was granted or denied.
            initMod();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both buttons hide the overlay; only the upgrade button then starts the download.
        if (id == R.id.btn_close) {
            if (mUpgradeView != null) {
                mUpgradeView.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_upgrade) {
            if (mUpgradeView != null) {
                mUpgradeView.setVisibility(View.GONE);
            }
            onBtnUpgradeClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handed to BridgeMethod.onBack and consumed, so the default finish never
            // happens; Home is consumed too.
            BridgeMethod.onBack();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            //Do nothing
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBtnUpgradeClick() {
        // The toast appears even when no URL is set and nothing is downloaded.
        Toast.makeText(this, "更新下载中...", 2000).show();
        if (TextUtils.isEmpty(mUpgradeUrl)) {
            return;
        }
        mDownloadId = DownLoadHelp.downloadApk(this, mUpgradeUrl);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        DownloadApkReceiver receiver = new DownloadApkReceiver();
        // Each click registers a fresh receiver; it unregisters itself only on success or failure.
        registerReceiver(receiver, filter);
    }


    @Override
    public void upgrade(String url) {
        // The URL is used both to download and to derive the saved file name.
        mUpgradeUrl = url;
        showUpgradeView();
    }

    @Override
    public void cancel() {

    }

    private void showUpgradeView() {
        if (mUpgradeView != null) {
            mUpgradeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner class, so it reads mDownloadId and mUpgradeUrl as they are when the broadcast arrives.
     */
    class DownloadApkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mDownloadId);
            Cursor cursor = downloadManager.query(query);
            // An empty cursor skips the status check and the receiver stays registered.
            if (cursor.moveToFirst()) {
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        // The substring keeps the leading slash, so a URL ending in /game.apk
                        // gives the download dir plus "//game.apk".
                        String path = DownLoadHelp.getDownloadDir(RalteDorActivity.this) + "/" + mUpgradeUrl.substring(mUpgradeUrl.lastIndexOf("/"));
                        AppUtils.tryInstallApk(RalteDorActivity.this, path);
                        cursor.close();
                        context.unregisterReceiver(this);
                        break;
                    case DownloadManager.STATUS_FAILED:
                        Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                        cursor.close();
                        context.unregisterReceiver(this);
                        break;
                }
            }
            // Closes the cursor on every path that did not already close it.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    public static void hideSplash() {
        // Posts to the UI thread so callers on any thread can hide the splash.
        ralteDorActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sSplashView != null) {
                    sSplashView.setVisibility(View.GONE);
                }
            }
        });
    }

}
