/*
 * Tells whether one ad platform's SDK started; a failure carries a MergeError.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

/**
 * 广告平台初始化回调
 */
public interface IProviderInitListener {

    void providerInitSuccess();

    void providerInitFail(MergeError error);
}
