package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.sdk.merge.base.BaseAd;
import com.raltedor.sdk.merge.enumm.AdType;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.merge.manager.FullVideoManager;
import com.raltedor.sdk.merge.manager.InterstitialManager;
import com.raltedor.sdk.merge.manager.MergeManager;
import com.raltedor.sdk.merge.manager.ProviderManager;
import com.raltedor.sdk.merge.manager.RewardVideoManager;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Reward and full-screen videos (and, for the networks that serve them, interstitials) played
 * through AdManager as the game's script does, with one network serving; a subclass per network.
 */
public abstract class VideoAdsTest {
    protected static final String REWARD = "window.androidRewardVideoCallback(";
    private static final String FULL = "window.androidFullVideoCallback(";
    private static final String INTERSTITIAL = "window.androidInterstitialCallback(";

    protected abstract String provider();

    /**
     * Tells the full video's listener, as its SDK would, that the video opened and was closed
     * before its end.
     */
    protected abstract void closeBeforeTheEnd(Object listener) throws Exception;

    /**
     * The SDK listener the full video adapter keeps in the named field.
     */
    protected static Object listenerOf(BaseAd adapter, String field) throws Exception {
        Field f = adapter.getClass().getDeclaredField(field);
        f.setAccessible(true);
        return f.get(adapter);
    }

    protected static BaseAd adapter(String provider, AdType type) {
        return ProviderManager.instance().getProviderObjByType(ProviderType.getProviderType(provider)).getAdapter(type);
    }

    @Before
    public void serveOnlyThisNetwork() {
        for (MergeManager manager : new MergeManager[]{InterstitialManager.instance(), RewardVideoManager.instance(), FullVideoManager.instance()}) {
            manager.setOrder(map(provider(), 1));
            manager.setTimes(map(provider(), 3));
        }
    }

    /**
     * The game runs on, so the next test finds every ad this one started loading.
     */
    @After
    public void letTheGameRunOn() {
        idle(10);
    }

    @Test
    public void rewardVideoPlaysAndItsRewardReachesTheScript() {
        startGame();
        assertEquals(1, AdManager.hasReward());
        ShadowLog.clear();

        AdManager.showReward();
        idle(1);
        assertEquals(1, scriptCalls(REWARD + "3,"));
        assertEquals(0, scriptCalls(REWARD + "8,"));
        idle(5);
        assertEquals(1, scriptCalls(REWARD + "8,"));
        assertEquals(1, scriptCalls(REWARD + "1,"));
        assertEquals(1, AdManager.hasReward());
    }

    @Test
    public void fullVideoWatchedToTheEndRewardsAndClosedBeforeTheEndIsDismissed() throws Exception {
        startGame();
        assertEquals(1, AdManager.hasFullVideo());
        ShadowLog.clear();

        AdManager.showFull();
        idle(6);
        assertEquals(1, scriptCalls(FULL + "8,"));
        assertEquals(0, scriptCalls(FULL + "7,"));
        assertEquals(1, AdManager.hasFullVideo());

        closeBeforeTheEnd(listenerOf(adapter(provider(), AdType.FULL_SCREEN_VIDEO), fullVideoListenerField()));
        idleMillis(1);
        assertEquals(1, scriptCalls(FULL + "7,"));
        assertEquals(1, scriptCalls(FULL + "8,"));
    }

    protected abstract String fullVideoListenerField();

    /**
     * For the networks that serve interstitials.
     */
    protected void checkInterstitialShowsAndItsCloseLoadsANewOne() {
        startGame();
        ShadowLog.clear();

        AdManager.showInterstitial();
        idle(1);
        assertEquals(1, scriptCalls(INTERSTITIAL + "3,"));
        idle(3);
        assertEquals(1, scriptCalls(INTERSTITIAL + "7,"));
        assertEquals(1, scriptCalls(INTERSTITIAL + "1,"));
    }

    /**
     * For the networks whose provider closes a video still showing when the game resumes.
     */
    protected void checkVideoStillShowingOnResumeIsClosedAndReloaded() {
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class).setup();
        idle(1);
        AdManager.showReward();
        AdManager.showFull();
        idleMillis(100);
        ShadowLog.clear();

        game.pause().resume();
        idleMillis(1);
        assertEquals(1, scriptCalls(REWARD + "7,"));
        assertEquals(1, scriptCalls(FULL + "7,"));
        assertEquals(1, AdManager.hasReward());
        assertEquals(1, AdManager.hasFullVideo());
    }
}
