package com.raltedor.sdk.network;

/**
 * 网络请求回调, heard on the main thread
 */
public interface IHttpListener {

    void onSuccess(String s);

    void onFail();
}
