package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos script engine: it logs each script it is given under the tag
 * "Cocos2dxJavascriptJavaBridge", so a run shows what the game's script receives.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String value) {
        Log.i(TAG, value);
    }
}
