/*
 * Holds the code and message of a failed init or load; getErrorMessage joins them, so 3 and
 * "timeout" become "3, timeout".
 */
package com.raltedor.sdk.merge;

/**
 * 聚合错误信息
 */
public class MergeError {
    private final int errorCode;
    private final String errorMessage;

    public MergeError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorCode + ", " + errorMessage;
    }
}
