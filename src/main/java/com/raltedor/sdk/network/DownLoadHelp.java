/*
 * Downloads an APK through the system DownloadManager into the app's external downloads folder,
 * the folder getDownloadDir names.
 */
package com.raltedor.sdk.network;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * apk下载
 */
public class DownLoadHelp {

    /**
     * Enqueues the download into getDownloadDir under the url's file name and gives its id.
     */
    public static long downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setMimeType("application/vnd.android.package-archive");
        // The file name is everything after the last slash, so a url ending in /files/game.apk
        // saves as game.apk. A url with no slash keeps its whole text, since lastIndexOf then
        // returns -1.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, url.substring(url.lastIndexOf("/") + 1));
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager.enqueue(request);
    }

    public static String getDownloadDir(Context context) {
        // getExternalFilesDir returns null when external storage is unavailable, and this line
        // would then throw.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
