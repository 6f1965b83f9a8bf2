/*
 * Sends results from Android back to the Cocos JavaScript side by building a call to a window
 * function as source text and evaluating it on the Cocos GL thread. Each callback escapes its
 * string arguments with escapeJs so they stay inside a double-quoted JavaScript literal. It then
 * hands the text to execute, which runs it later rather than on the calling thread.
 */
package com.raltedor.sdk.bridge;

import com.raltedor.sdk.opensdk.model.LoginResponse;
import com.raltedor.sdk.util.LogUtils;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

import java.util.Locale;

public class BridgeMethod {


    /**
     * runOnGLThread queues the evaluation, so the script runs asynchronously after this method
     * returns. Any Throwable from evalString is caught and logged so it does not escape into the
     * GL thread.
     */
    public static void execute(final String code) {
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Cocos2dxJavascriptJavaBridge.evalString(code);
                } catch (Throwable th) {
                    LogUtils.e("[聚合], 回调cocos 异常", th);
                }
            }
        });
    }


    /**
     * A null value becomes the text null through String.valueOf. Double quote, apostrophe,
     * backslash, newline, carriage return and tab get short backslash escapes, so a"b becomes
     * a\"b. Other characters below 0x20, and U+2028/U+2029, which JavaScript treats as line
     * terminators, become a backslash, u and four hex digits. For example, char 0x01 becomes a
     * backslash followed by u0001.
     */
    private static String escapeJs(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"': sb.append("\\\""); break;
                case '\'': sb.append("\\'"); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (c < 0x20 || c == 0x2028 || c == 0x2029) {
                        sb.append(String.format(Locale.US, "\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * For example, bannerCallback(2, "ok") evaluates window.androidBannerCallback(2, "ok"). Only
     * msg needs escaping because state is an int, and each callback below follows the same pattern
     * with its own window function.
     */
    public static void bannerCallback(int state, String msg) {
        String code = "window.androidBannerCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }

    public static void rewardCallback(int state, String msg){
        String code = "window.androidRewardVideoCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }

    public static void interstitialCallback(int state,String msg){
        String code = "window.androidInterstitialCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }

    public static void fullVideoCallback(int state,String msg){
        String code = "window.androidFullVideoCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }

    public static void nativeCallback(int state,String msg){
        String code = "window.androidNativeAdCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }

    public static void nativeExpressCallback(int state,String msg){
        String code = "window.androidNativeExpressCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }




    public static void onDialogCallback(String state,String msg){
        String code = "window.nativeDialogCallback(" + state + ", \"" + escapeJs(msg) + "\");";

        execute(code);
    }


    /**
     * The parameter is reused: its escaped value is wrapped into a window.onShareResult call with
     * one quoted argument before execute runs it.
     */
    public static void onShareResult(String code){
        code = "window.onShareResult(\"" +escapeJs(code)+ "\");";
        execute(code);
    }

    public static void onBack(){
        String code = "window.onBack();";
        execute(code);
    }

    /**
     * Passes a JavaScript object literal, not a string. success and errorCode are concatenated
     * as-is, while errorMessage and code are escaped and quoted, so a null errorMessage arrives as
     * the string null.
     */
    public static void onLoginResult(LoginResponse response){
        String code="{"+"\"success\":"+response.success+",\"errorCode\":"+response.errorCode+",\"errorMsg\":\""+escapeJs(response.errorMessage)+"\",\"code\":\""+escapeJs(response.code)+"\""+"}";
        execute("window.onLoginResult("+code+");");
    }


}
