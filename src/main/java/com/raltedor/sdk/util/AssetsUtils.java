package com.raltedor.sdk.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets文件
 */
public class AssetsUtils {

    /**
     * The asset's text, or "" when it cannot be read, which the JSON parsers then reject.
     */
    public static String getJson(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return FileUtils.read(in, "UTF-8");
        } catch (IOException e) {
            LogUtils.e("[聚合] 读取assets失败: " + assetName, e);
            return "";
        }
    }
}
