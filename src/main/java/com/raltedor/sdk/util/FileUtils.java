/*
 * Reads and writes whole files and streams as text in a named charset.
 */
package com.raltedor.sdk.util;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件读写工具类
 */
public class FileUtils {
    /**
     * Fixed once, when the class is first loaded.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();

    public static String getFilePath(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * The whole file as it is, or null when it is absent or cannot be read.
     */
    public static StringBuilder readFile(String path, String charset) {
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new StringBuilder(read(in, charset));
        } catch (IOException e) {
            LogUtils.e("[聚合] 读取文件失败: " + path, e);
            return null;
        }
    }

    /**
     * When append is false the file is truncated first. The data is always written as UTF-8,
     * whatever charset readFile is given. Failures, such as a missing parent folder, are logged
     * and return false.
     */
    public static boolean writeFile(String path, String data, boolean append) {
        try (FileOutputStream out = new FileOutputStream(path, append)) {
            out.write(data.getBytes("UTF-8"));
            return true;
        } catch (IOException e) {
            LogUtils.e("[聚合] 写入文件失败: " + path, e);
            return false;
        }
    }

    /**
     * Copies the stream into memory in 4096-byte chunks and decodes only at the end, so a
     * multi-byte character split across chunks still decodes whole. The stream is not closed here;
     * the caller owns it. An unknown charset name throws UnsupportedEncodingException, which is an
     * IOException.
     */
    public static String read(InputStream in, String charset) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int length;
        while ((length = in.read(buffer)) != -1) {
            out.write(buffer, 0, length);
        }
        return out.toString(charset);
    }
}
