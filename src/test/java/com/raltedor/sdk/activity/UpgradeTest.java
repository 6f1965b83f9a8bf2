/*
 * Drives the game activity's upgrade prompt under Robolectric. upgrade(url) shows the prompt, and
 * its buttons are clicked by id. The shadow DownloadManager exposes the request whose id the
 * activity keeps in mDownloadId. finishDownload sets that request's status and broadcasts
 * ACTION_DOWNLOAD_COMPLETE. The tests then read the latest toast and the application's next
 * started activity to see whether the installer was launched.
 */
package com.raltedor.sdk.activity;

import static com.raltedor.sdk.Run.idleMillis;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.raltedor.sdk.R;
import com.raltedor.sdk.network.DownLoadHelp;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The upgrade prompt: Close hides it; Upgrade downloads the APK and, once the download succeeds,
 * starts the installer on it.
 */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {
    /**
     * Never fetched, since the shadow DownloadManager only records requests; the file name at its
     * end is the expected download name.
     */
    private static final String URL = "http://127.0.0.1:18080/game-2.0.apk";

    private static ShadowDownloadManager downloads(Context context) {
        return shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Sets the recorded request's status, then broadcasts completion with no id extra; one
     * millisecond lets the main-looper work run.
     */
    private static void finishDownload(AppActivity game, int status) {
        shadowOf(downloads(game).getRequest(game.mDownloadId)).setStatus(status);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        idleMillis(1);
    }

    @Test
    public void upgradeDownloadsTheApkAndInstallsItWhenTheDownloadSucceeds() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        game.upgrade(URL);
        assertEquals(View.VISIBLE, game.mUpgradeView.getVisibility());
        game.findViewById(R.id.btn_upgrade).performClick();
        assertEquals(View.GONE, game.mUpgradeView.getVisibility());
        assertEquals("更新下载中...", ShadowToast.getTextOfLatestToast());
        DownloadManager.Request request = downloads(game).getRequest(game.mDownloadId);
        assertEquals(URL, shadowOf(request).getUri().toString());
        // The APK goes into DownLoadHelp's download directory under the URL's file name, and both
        // sides are compared as URI paths.
        assertEquals(new File(DownLoadHelp.getDownloadDir(game), "game-2.0.apk").toURI().getPath(),
                shadowOf(request).getDestination().getPath());

        finishDownload(game, DownloadManager.STATUS_SUCCESSFUL);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer gets a content URI from the app's FileProvider rather than a file path.
        assertEquals("content://com.raltedor.sdk.fileprovider/downloads/game-2.0.apk", install.getData().toString());
    }

    @Test
    public void closeHidesThePromptAFailedDownloadIsToldAndAnEmptyUrlDownloadsNothing() {
        AppActivity game = Robolectric.buildActivity(AppActivity.class).setup().get();

        game.upgrade(URL);
        game.findViewById(R.id.btn_close).performClick();
        assertEquals(View.GONE, game.mUpgradeView.getVisibility());
        // Close starts no download.
        assertEquals(0, downloads(game).getRequestCount());

        game.upgrade(URL);
        game.findViewById(R.id.btn_upgrade).performClick();
        finishDownload(game, DownloadManager.STATUS_FAILED);
        assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        // A failed download shows a toast and starts no installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        game.upgrade("");
        game.findViewById(R.id.btn_upgrade).performClick();
        // An empty URL adds no request: the count stays at the one left by the failed download.
        assertEquals(1, downloads(game).getRequestCount());
    }
}
