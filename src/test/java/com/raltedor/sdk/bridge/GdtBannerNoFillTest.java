/*
 * Starts the game with the gdt banner id swapped out so the start's banner load has no fill, then
 * restores the id and checks that a later showBanner still loads and reports code 1 to the script.
 */
package com.raltedor.sdk.bridge;

import static com.raltedor.sdk.Run.idle;
import static com.raltedor.sdk.Run.map;
import static com.raltedor.sdk.Run.scriptCalls;
import static com.raltedor.sdk.Run.startGame;
import static org.junit.Assert.assertEquals;

import com.raltedor.ad.TencentAdId;
import com.raltedor.sdk.merge.manager.BannerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GdtBannerNoFillTest {

    @Test
    public void aBannerWithNoFillAtTheStartLoadsWhenShownLater() {
        BannerManager.instance().setOrder(map("gdt", 1));
        BannerManager.instance().setTimes(map("gdt", 2));
        String bannerId = TencentAdId.BANNER_ID;
        // The swap lasts only across startGame; the id is back before showBanner.
        TencentAdId.BANNER_ID = "";
        startGame();
        TencentAdId.BANNER_ID = bannerId;

        AdManager.showBanner(-1);
        idle(1);
        assertEquals(1, scriptCalls("window.androidBannerCallback(1,"));
    }
}
