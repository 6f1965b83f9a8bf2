/*
 * Reads facts about the running app from its PackageManager entry, and hands an APK to the system
 * installer.
 */
package com.raltedor.sdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 应用信息工具类
 */
public class AppUtils {

    /**
     * Manifest meta-data of the application, as text; null when it is missing.
     */
    public static String getMetaDataValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data of any type passes through String.valueOf, so an integer 5 comes back as
            // "5".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            if (value != null) {
                return String.valueOf(value);
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e("[聚合] 读取meta-data失败: " + key, e);
        }
        return null;
    }

    public static boolean isInDebug(Context context) {
        // True when the manifest marks the app debuggable, which debug builds do by default.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Starts the system installer on the APK at path, shared through the app's FileProvider.
     */
    public static void tryInstallApk(Context context, String path) {
        try {
            // The authority is the package name plus ".fileprovider", so the manifest must declare
            // a FileProvider with that authority and a path covering the file. Otherwise
            // getUriForFile throws, and the catch only logs it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK lets a non-activity context start the installer; the read grant lets the
            // installer open the content URI.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.e("[聚合] 安装apk失败: " + path, e);
        }
    }
}
