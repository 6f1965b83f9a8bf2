/*
 * Loads gdt native ads at the start, lays one out from the script's per-part calls, and then walks
 * the pool. Each hide readies the next ad, and once the last ad is hidden nothing is left until a
 * reload starts the titles again at 1. Every setter takes design units that double to pixels.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.idleMillis;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltedor.ad.TencentAdId;
import com.raltedor.view.NativeView;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The native card (GDT) through AdManager: laid out where the script puts each part, in a design
 * space 180 units wide on a 360 px screen, so every value doubles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NativeTest {

    private static FrameLayout.LayoutParams params(View view) {
        return (FrameLayout.LayoutParams) view.getLayoutParams();
    }

    @Test
    public void nativeCardShowsTheAdWhereTheScriptPutsItsPartsAndHidingReadiesTheNext() throws Exception {
        // The id's quotes and backslash come back unchanged in the parsed desc, which works only
        // if getNativeData writes valid JSON.
        TencentAdId.NATIVE_ID = "gdt \"native\" \\ 001";
        AppActivity game = startGame();
        assertEquals(1, AdManager.hasNativeAd());
        assertEquals("GDT Native 1", new JSONObject(AdManager.getNativeData()).getString("title"));
        assertEquals("Stand-in native ad 1 of gdt \"native\" \\ 001", new JSONObject(AdManager.getNativeData()).getString("desc"));

        // Traced from the asserts: setNative's 40 and 20 become top 80 and left 40, and 160 × 100
        // becomes 320 × 200, so its order is top, left, width, height.
        AdManager.setNative(40, 20, 160, 100);
        AdManager.setNativeIcon(true, 20, 20, 5, 5, false);
        AdManager.setNativeImage(true, 60, 34, 5, 95, false);
        // The part setters take show, width, height, top, left: the title's 100, 12, 5, 30 give
        // width 200, height 24, top 10, left 60, and its text size 8 becomes 16 px.
        AdManager.setNativeTitle(true, 100, 12, 5, 30, 8, "#202020", false);
        // A part whose first flag is false stays in the card but is set to GONE.
        AdManager.setNativeDesc(false, 100, 20, 20, 30, 6, "#606060", false);
        // The button is the only part given true as its last flag, and the only one checked to be
        // centred horizontally; its top of 70 becomes 140.
        AdManager.setNativeButton(true, 50, 16, 70, 10, 7, "#FFFFFF", "#1565C0", true);
        AdManager.showNative(true, 180);
        idleMillis(1);

        assertEquals(View.VISIBLE, game.mNativeContainer.getVisibility());
        NativeView card = (NativeView) game.mNativeContainer.getChildAt(0);
        assertEquals(40, params(card).leftMargin);
        assertEquals(80, params(card).topMargin);
        assertEquals(320, params(card).width);
        assertEquals(200, params(card).height);
        assertEquals(Gravity.TOP, params(card).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        // Children are read by index as image, icon, title, desc; the button comes from getButton.
        ImageView image = (ImageView) card.getChildAt(0);
        ImageView icon = (ImageView) card.getChildAt(1);
        TextView title = (TextView) card.getChildAt(2);
        TextView desc = (TextView) card.getChildAt(3);
        TextView button = (TextView) card.getButton();
        assertEquals("GDT Native 1", title.getText().toString());
        assertEquals(60, params(title).leftMargin);
        assertEquals(10, params(title).topMargin);
        assertEquals(200, params(title).width);
        assertEquals(24, params(title).height);
        assertEquals(16f, title.getTextSize(), 0.01f);
        assertEquals(190, params(image).leftMargin);
        assertEquals(View.GONE, desc.getVisibility());
        assertEquals("Open", button.getText().toString());
        assertEquals(Gravity.CENTER_HORIZONTAL, params(button).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(140, params(button).topMargin);
        // The icon and image drawables arrive later, so the test runs up to 100 rounds of a 50 ms
        // real sleep (about 5 s), each followed by running the main looper, until both are set.
        for (int i = 0; i < 100 && (icon.getDrawable() == null || image.getDrawable() == null); i++) {
            Thread.sleep(50);
            idleMillis(1);
        }
        assertNotNull(icon.getDrawable());
        assertNotNull(image.getDrawable());

        // Hiding hides and empties the container, and the pool offers the second ad without
        // another load.
        AdManager.hideNative();
        idle(1);
        assertEquals(View.INVISIBLE, game.mNativeContainer.getVisibility());
        assertEquals(0, game.mNativeContainer.getChildCount());
        assertEquals(1, AdManager.hasNativeAd());
        assertEquals("GDT Native 2", new JSONObject(AdManager.getNativeData()).getString("title"));

        // The spares of the pool are shown one by one; once the last is hidden no ad is left
        // until the next load.
        for (int i = 2; i < 10; i++) {
            AdManager.showNative(true, 180);
            idleMillis(1);
            AdManager.hideNative();
            idleMillis(1);
        }
        assertEquals("GDT Native 10", new JSONObject(AdManager.getNativeData()).getString("title"));
        AdManager.showNative(true, 180);
        idleMillis(1);
        AdManager.hideNative();
        // The count drops to 0 as soon as the last ad is hidden, before any idling; the idle then
        // lets the reload finish, starting again at title 1.
        assertEquals(0, AdManager.hasNativeAd());
        idleMillis(1);
        assertEquals("GDT Native 1", new JSONObject(AdManager.getNativeData()).getString("title"));
    }
}
