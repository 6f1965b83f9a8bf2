/*
 * The states one ad can be in; CLOSE_END and CLOSE_BREAK are two distinct closed states.
 */
package com.raltedor.sdk.merge.enumm;

/**
 * 广告状态
 */
public enum AdStatus {
    LOADING,
    LOADED,
    SHOWING,
    ERROR,
    CLOSE_END,
    CLOSE_BREAK
}
