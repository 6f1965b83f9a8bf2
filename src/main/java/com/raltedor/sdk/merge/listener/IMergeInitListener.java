/*
 * Tells whether the aggregated SDK started; a failure carries a MergeError.
 */
package com.raltedor.sdk.merge.listener;

import com.raltedor.sdk.merge.MergeError;

/**
 * 聚合sdk初始化回调
 */
public interface IMergeInitListener {

    void mergeInitSuccess();

    void mergeInitFail(MergeError error);
}
