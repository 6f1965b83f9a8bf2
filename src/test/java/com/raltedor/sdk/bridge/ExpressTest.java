/*
 * Shows a native express ad through AdManager with one network serving and checks where it lands
 * on a 360 × 640 px screen. The subclass names the network, which gets order 1 and times 5 before
 * startGame; the test then shows, hides, waits for the reload and shows again at a second design
 * point. Both points land on the centre: 90, 160 scaled by 360 / 180 = 2 and 45, 80 scaled by 640
 * / 160 = 4 both give 180, 320.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.raltedor.sdk.merge.manager.NativeExpressManager;
import com.raltedor.sdk.view.RunHalfView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

/**
 * The native express ad through AdManager with one network serving: centred on the script's
 * point in its design space (360 x 640 px screen), framed by the express box, with the button
 * image under it. A subclass per network.
 */
public abstract class ExpressTest {

    protected abstract String provider();

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    /**
     * The shown ad's centre is 180 px from the left and 320 px from the bottom, inside its box.
     */
    private static void assertShownAtTheCentreInTheBox(AppActivity game) {
        FrameLayout ad = (FrameLayout) game.mNativeExpressContainer.getChildAt(0);
        FrameLayout.LayoutParams at = params(ad);
        assertEquals(Gravity.BOTTOM, at.gravity);
        // The centre is rebuilt from margin plus half the size, with 1 px allowed for rounding in
        // the halving and scaling.
        assertEquals(180, at.leftMargin + at.width / 2, 1);
        assertEquals(320, at.bottomMargin + at.height / 2, 1);

        assertEquals(View.VISIBLE, game.mExpressBox.getVisibility());
        assertTrue(game.mExpressBox.getChildAt(0) instanceof RunHalfView);
        // The box reaches 9 px past the ad on each side: 18 px wider, with margins 9 px smaller
        // than the ad's.
        assertEquals(at.width + 18, params(game.mExpressBox).width);
        assertEquals(at.leftMargin - 9, params(game.mExpressBox).leftMargin);
        assertEquals(at.bottomMargin - 9, params(game.mExpressBox).bottomMargin);

        // The button image is the ad frame's last child.
        ImageView button = (ImageView) ad.getChildAt(ad.getChildCount() - 1);
        assertTrue(button.getDrawable() != null);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, params(button).gravity);
    }

    @Test
    public void expressAdShowsCentredOnThePointInItsBoxAndHidingLoadsANewOne() {
        NativeExpressManager.instance().setOrder(map(provider(), 1));
        NativeExpressManager.instance().setTimes(map(provider(), 5));
        AppActivity game = startGame();
        // The 1 means an ad finished loading during the start.
        assertEquals(1, AdManager.hasNativeExpress());

        AdManager.showNativeExpress(90, 160, true, 180);
        idleMillis(1);
        assertShownAtTheCentreInTheBox(game);

        // Hiding empties the container and makes the box invisible; one idle later a new ad has
        // loaded, and the second show uses it.
        AdManager.hideNativeExpress();
        idleMillis(1);
        assertEquals(0, game.mNativeExpressContainer.getChildCount());
        assertEquals(View.INVISIBLE, game.mExpressBox.getVisibility());
        idle(1);
        assertEquals(1, AdManager.hasNativeExpress());

        AdManager.showNativeExpress(45, 80, false, 160);
        idleMillis(1);
        assertShownAtTheCentreInTheBox(game);
    }
}
