package com.anythink.core.api;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * an error answer.
 */
public class AdError {
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getDesc() {
        return mDesc;
    }
}
