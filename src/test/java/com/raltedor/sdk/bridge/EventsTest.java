/*
 * Fires ad events straight into each ad type's manager and counts the JavaScript calls the bridge
 * makes from them, using the Run helpers that start the game, run queued work and read the log.
 * Clearing the log after setup keeps startup calls out of the counts, and the idle before counting
 * lets the queued calls run.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.logged;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltedor.ad.TTReward;
import com.raltedor.sdk.merge.MergeError;
import com.raltedor.sdk.merge.manager.BannerManager;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.MergeManager;
import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.merge.manager.NativeManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;
import com.raltedor.sdk.merge.manager.SplashManager;
import com.raltedor.sdk.opensdk.model.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * What reaches the game's script: every ad event, with the README's state codes, and the
 * bridge's other calls.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {

    @Test
    public void everyEventOfEveryAdTypeReachesTheScriptWithItsStateCode() {
        startGame();
        // The six managers line up index by index with the six names below, so manager i reports
        // through window.android plus functions[i] plus Callback.
        MergeManager[] managers = {BannerManager.instance(), InterstitialManager.instance(), RewardVideoManager.instance(),
                FullVideoManager.instance(), NativeManager.instance(), NativeExpressManager.instance()};
        String[] functions = {"Banner", "Interstitial", "RewardVideo", "FullVideo", "NativeAd", "NativeExpress"};
        for (MergeManager manager : managers) {
            manager.setOrder(Collections.<String, Integer>emptyMap());
        }
        ShadowLog.clear();

        // Eight events per manager, fired in code order: loaded 1, load failed 2, presented 3,
        // present failed 4, clicked 5, left application 6, dismissed 7, reward 8.
        for (MergeManager manager : managers) {
            manager.onMediumAdLoaded();
            // The error's code and message reach the script joined by a comma and a space, as 201,
            // no fill.
            manager.onMediumAdLoadFailed(new MergeError(201, "no fill"));
            manager.onMediumAdPresented();
            manager.onMediumAdPresentedFail("not loaded");
            manager.onMediumAdClicked();
            manager.onMediumAdLeftApplication();
            manager.onMediumAdDismissed();
            manager.onMediumAdReward();
        }
        // The splash event is checked only in the log and adds no window call, so the total below
        // stays at 6 types × 8 events = 48.
        SplashManager.instance().onMediumAdPresented();
        idleMillis(1);

        for (String function : functions) {
            // Events that carry no text pass an empty quoted string as the second argument.
            String call = "window.android" + function + "Callback(";
            assertEquals(1, scriptCalls(call + "1, \"\");"));
            assertEquals(1, scriptCalls(call + "2, \"201, no fill\");"));
            assertEquals(1, scriptCalls(call + "3, \"\");"));
            assertEquals(1, scriptCalls(call + "4, \"not loaded\");"));
            assertEquals(1, scriptCalls(call + "5, \"\");"));
            assertEquals(1, scriptCalls(call + "6, \"\");"));
            assertEquals(1, scriptCalls(call + "7, \"\");"));
            assertEquals(1, scriptCalls(call + "8, \"\");"));
        }
        assertEquals(48, scriptCalls("window."));
        assertTrue(logged("SPLASH 事件: 3"));
    }

    @Test
    public void aClickOnAnAdReachesTheScriptAsAClick() {
        startGame();
        ShadowLog.clear();

        // A click on the reward video's bar counts as a click, code 5, and not as leaving the app,
        // code 6.
        TTReward.mRewardAdInteractionListener.onAdVideoBarClick();
        idleMillis(1);

        assertEquals(1, scriptCalls("window.androidRewardVideoCallback(5, \"\");"));
        assertEquals(0, scriptCalls("window.androidRewardVideoCallback(6,"));
    }

    @Test
    public void otherBridgeCallsBuildTheirScriptsWithTheValuesEscaped() {
        // The values hold a double quote, a backslash and a newline, each of which has to be
        // escaped in the script text.
        LoginResponse response = new LoginResponse();
        response.success = true;
        response.errorCode = 0;
        response.errorMessage = "say \"hi\"";
        response.code = "a\\b\nc";

        BridgeMethod.onLoginResult(response);
        BridgeMethod.onShareResult("it's");
        // The dialog code goes in unquoted as a number; U+2028 ends a line in older JavaScript
        // string literals, so it is written as an escape.
        BridgeMethod.onDialogCallback("2", "line\u2028end");
        BridgeMethod.onBack();
        idleMillis(1);

        // The login result is written as a JSON object: the quotes become \", the backslash \\ and
        // the newline \n.
        assertEquals(1, scriptCalls("window.onLoginResult({\"success\":true,\"errorCode\":0,\"errorMsg\":\"say \\\"hi\\\"\",\"code\":\"a\\\\b\\nc\"});"));
        // A single quote in the share result is escaped as \'.
        assertEquals(1, scriptCalls("window.onShareResult(\"it\\'s\");"));
        assertEquals(1, scriptCalls("window.nativeDialogCallback(2, \"line\\u2028end\");"));
        assertEquals(1, scriptCalls("window.onBack();"));
    }
}
