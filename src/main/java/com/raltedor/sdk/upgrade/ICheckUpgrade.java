/*
 * The two answers to an update prompt: upgrade from a url, or cancel.
 */
package com.raltedor.sdk.upgrade;

/**
 * 版本更新提示
 */
public interface ICheckUpgrade {

    void upgrade(String url);

    void cancel();
}
