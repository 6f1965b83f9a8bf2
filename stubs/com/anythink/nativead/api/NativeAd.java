package com.anythink.nativead.api;

/**
 * Stand-in for the TopOn ad SDK, which is not in this project: 
 * one loaded native ad, which keeps the listener of its events.
 */
public class NativeAd {
    private ATNativeEventListener mListener;

    public void setNativeEventListener(ATNativeEventListener listener) {
        mListener = listener;
    }
}
