package com.sigmob.windad;

/**
 * Stand-in for the Sigmob ad SDK, which is not in this project: 
 * an error answer.
 */
public class WindAdError {
    private final int mErrorCode;
    private final String mMessage;

    public WindAdError(int errorCode, String message) {
        mErrorCode = errorCode;
        mMessage = message;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
