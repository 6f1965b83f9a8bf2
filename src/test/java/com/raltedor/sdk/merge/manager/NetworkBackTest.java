/*
 * Starts the game while Robolectric reports no active network, so no native express ad is ready.
 * It then puts the saved network back and asks AdManager for native express ads again. After one
 * second of idling, one ad must be ready.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.raltedor.sdk.bridge.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetworkBackTest {

    @Test
    public void aRequestAskedForAgainOnceTheNetworkIsBackLoads() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline start.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // A null active network makes the shadowed ConnectivityManager report the device as
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppActivity game = startGame();
        assertEquals(0, AdManager.hasNativeExpress());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        AdManager.initNativeExpress(game, game.mHnadler);
        idle(1);
        assertEquals(1, AdManager.hasNativeExpress());
    }
}
