/*
 * Drives the game activity under Robolectric and checks what it hands to the ad providers. The
 * first test checks that the cover is the topmost content child and holds an image. It checks that
 * each of four providers holds the activity, its handler and the banner container, that hideSplash
 * hides the cover, and that back sends window.onBack() to the script. The second test puts a
 * noting provider into the manager's map, walks the lifecycle, and checks the exact order of
 * forwarded calls and that no message 8 is left after destroy.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.scriptCalls;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raltedor.sdk.merge.Provider;
import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.manager.ProviderManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The game activity's own jobs: its cover and containers, the providers it hands them to, the
 * back key, and the lifecycle calls it passes on; its destroy ends its retry loop.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * A provider beside the real ones that notes the calls it receives.
     */
    private static class NotingProvider extends Provider {
        /**
         * Calls are kept in arrival order, and the second test compares the whole list.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * The ad setup methods do nothing, so this provider never reaches a network SDK.
         */
        @Override
        public void initAdId(android.content.Context context) {
        }

        @Override
        public void initSplashAd(Activity activity) {
        }

        /**
         * There are no adapters, so every ad type gives null.
         */
        @Override
        public BaseAd getAdapter(AdType adType) {
            return null;
        }

        @Override
        public void onDestroy() {
            calls.add("onDestroy");
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            calls.add("onActivityResult " + requestCode + " " + resultCode);
        }

        @Override
        public void onResume() {
            calls.add("onResume");
        }

        @Override
        public void onPause() {
            calls.add("onPause");
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add("onRequestPermissionsResult " + requestCode);
        }
    }

    @Test
    public void gameActivityBuildsItsCoverAndContainersAndHandsThemToTheProviders() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = game.findViewById(android.R.id.content);
        // The cover is the last child of the content view, so it draws on top of the game.
        ViewGroup cover = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertTrue(cover.getChildAt(0) instanceof ImageView);
        assertEquals(View.VISIBLE, cover.getVisibility());
        for (ProviderType type : new ProviderType[]{ProviderType.TT, ProviderType.GDT, ProviderType.SIGMOB, ProviderType.TOPON}) {
            Provider provider = (Provider) ProviderManager.instance().getProviderObjByType(type);
            assertSame(game, provider.mActivity);
            // Providers post through the same handler that the activity owns.
            assertSame(game.mHnadler, provider.mHandler);
            assertSame(game.mBannerContainer, provider.mContainer);
        }
        assertSame(game.mBannerContainer, game.getAdContainer());

        // hideSplash is static, yet it reaches this activity's cover.
        RalteDorActivity.hideSplash();
        assertEquals(View.GONE, cover.getVisibility());

        // onKeyDown returns true for back, marking the key as handled.
        assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The script call is posted, so one millisecond of looper time lets it run.
        idleMillis(1);
        // scriptCalls counts bridge log entries with this prefix, and exactly one means it was not
        // sent twice.
        assertEquals(1, scriptCalls("window.onBack();"));
    }

    @Test
    public void lifecycleCallsReachTheProviders() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        NotingProvider provider = new NotingProvider();
        // UNKNOWN is a free key in the map, so the noting provider sits beside the four real ones.
        ProviderManager.instance().mProvider.put(ProviderType.UNKNOWN, provider);

        controller.pause().resume();
        Intent signIn = new Intent("sign.in");
        // Robolectric records the start, and receiveResult then delivers request 5 with RESULT_OK.
        controller.get().startActivityForResult(signIn, 5);
        shadowOf(controller.get()).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        // Called directly, since Robolectric shows no permission dialog.
        controller.get().onRequestPermissionsResult(7, new String[]{"p"}, new int[]{PackageManager.PERMISSION_GRANTED});
        // Stop is not forwarded: the expected list goes straight from the second pause to destroy.
        controller.pause().stop().destroy();
        // Removed before the asserts, so a failing assert cannot leave it in the shared singleton.
        ProviderManager.instance().mProvider.remove(ProviderType.UNKNOWN);
        // No message 8 may stay queued on the activity's handler after destroy.
        assertFalse(controller.get().mHnadler.hasMessages(8));

        assertEquals("[onPause, onResume, onActivityResult 5 " + Activity.RESULT_OK + ", onRequestPermissionsResult 7, onPause, onDestroy]",
                provider.calls.toString());
    }
}
