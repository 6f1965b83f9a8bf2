/*
 * Shows a gdt banner, swaps its id out for 25 idle steps so the refreshes in that span fail, then
 * restores it and shows the banner again, expecting three load reports within the next 21 steps.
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
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GdtBannerRefreshTest {

    @Test
    public void aBannerShownAgainAfterAFailedRefreshRefreshesAgain() {
        BannerManager.instance().setOrder(map("gdt", 1));
        BannerManager.instance().setTimes(map("gdt", 1));
        startGame();
        AdManager.showBanner(-1);

        String bannerId = TencentAdId.BANNER_ID;
        TencentAdId.BANNER_ID = "";
        idle(25);
        TencentAdId.BANNER_ID = bannerId;

        AdManager.showBanner(-2);
        // Clearing after the second show means only loads from here on are counted; a count of 3
        // shows that refreshing went on after the failures.
        ShadowLog.clear();
        idle(21);
        assertEquals(3, scriptCalls("window.androidBannerCallback(1,"));
    }
}
