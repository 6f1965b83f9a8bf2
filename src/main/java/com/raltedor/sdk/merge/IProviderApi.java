/*
 * Contract for an ad provider. It receives the current activity and an ad unit key, sets up its ad
 * ids from a context, starts splash separately and returns a BaseAd adapter for each AdType. It
 * also takes the same application and activity lifecycle callbacks that Merge exposes.
 */
package com.raltedor.sdk.merge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;

public interface IProviderApi {

    void setActivity(Activity activity);

    void setAdUnitKey(String adUnitKey);

    void initAdId(Context context);

    void initSplashAd(Activity activity);

    BaseAd getAdapter(AdType adType);

    void onApplication(Application application);

    void onCreate(Bundle savedInstanceState, Activity activity, Handler handler, ViewGroup viewGroup);

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onResume();

    void onPause();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
