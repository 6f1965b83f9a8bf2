/*
 * Fetches one URL with a GET on AsyncTask's background thread and reports back on the main thread.
 * doInBackground returns the body or null, and onPostExecute passes null to onFail and text to
 * onSuccess. Each instance is an AsyncTask, so it can be executed only once.
 */
package com.raltedor.sdk.network;

import android.os.AsyncTask;

import com.raltedor.sdk.util.FileUtils;
import com.raltedor.sdk.util.LogUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET请求: the body of a 200 answer goes to onSuccess, anything else to onFail.
 */
@SuppressWarnings("deprecation")
public class HttpHelp extends AsyncTask<String, Void, String> {
    private final IHttpListener mListener;

    public HttpHelp(IHttpListener listener) {
        mListener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first url given to execute is fetched; the connect and read timeouts are
            // ten seconds each.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(10 * 1000);
            // Any status other than 200 counts as a failure, including other 2xx codes.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.d("[聚合] 请求失败: " + urls[0] + ", code: " + connection.getResponseCode());
                return null;
            }
            // The body is decoded as UTF-8, whatever charset the server declares.
            try (InputStream in = connection.getInputStream()) {
                return FileUtils.read(in, "UTF-8");
            }
        } catch (Exception e) {
            LogUtils.e("[聚合] 请求失败: " + urls[0], e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty 200 body arrives as "" and still goes to onSuccess; only failures produce null.
        if (result == null) {
            mListener.onFail();
        } else {
            mListener.onSuccess(result);
        }
    }
}
