/*
 * Runs the whole app under Robolectric with native graphics on a 360x640dp xhdpi screen. It builds
 * the splash, advances the main looper until the splash starts the game, builds the game activity
 * from that intent, then drives AdManager the way the script would. Looper time moves only through
 * idle, so each batch of ad calls is followed by idle time in which posted work can run.
 * Afterwards it reads the captured log lines back and draws the game's decor view into a bitmap.
 */
package com.raltedor.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raltedor.sdk.activity.RalteDorActivity;
import com.raltedor.sdk.activity.SplashActivity;
import com.raltedor.sdk.bridge.AdManager;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app as a phone would run it, with the host's part only: Android starts the manifest's
 * application and the launcher, the splash opens the game, and the game's script calls AdManager.
 * It prints what the script receives and saves the game screen as target/game-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppExample {

    @Test
    public void run() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("launcher: " + splash.getClass().getName());
        // Eight seconds of looper time give the splash time to close and start the next activity.
        // getNextStartedActivity returns null when nothing was started, and the next line would
        // then throw.
        idle(8);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash closed, opens: " + next.getComponent().getClassName());

        // The game is built from the splash's own intent, so it sees that intent's component and
        // extras.
        AppActivity game = Robolectric.buildActivity(AppActivity.class, next).setup().get();
        idle(1);
        RalteDorActivity.hideSplash();

        System.out.println("script: hasReward() = " + AdManager.hasReward());
        AdManager.showReward();
        // Six idle seconds let the reward flow deliver its posted callbacks before the next ad
        // calls.
        idle(6);
        AdManager.showBanner(-1);
        AdManager.setNative(40, 20, 320, 200);
        AdManager.setNativeImage(true, 120, 68, 10, 190, false);
        AdManager.setNativeIcon(true, 40, 40, 10, 10, false);
        AdManager.setNativeTitle(true, 130, 24, 10, 56, 16, "#202020", false);
        AdManager.setNativeDesc(true, 130, 40, 36, 56, 12, "#606060", false);
        AdManager.setNativeButton(true, 100, 32, 140, 110, 14, "#FFFFFF", "#1565C0", true);
        AdManager.showNative(true, 360);
        System.out.println("script: getNativeData() = " + AdManager.getNativeData());
        AdManager.showNativeExpress(180, 230, true, 360);
        // A wall-clock pause, because idle advances only the main looper's clock. The idle that
        // follows then runs anything posted to the looper in the meantime.
        Thread.sleep(500);
        idle(1);

        // ShadowLog keeps every line logged during the run, so this lists in order each message
        // the bridge passed to the script.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            System.out.println("script receives: " + item.msg);
        }
        // Of the sdkdebug lines, only those containing AdCfg are printed.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sdkdebug")) {
            if (item.msg.contains("AdCfg")) {
                System.out.println("remote config: " + item.msg);
            }
        }

        View screen = game.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which setup() and the screen qualifiers
        // fix. A zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory. The target folder must already
        // exist, or FileOutputStream throws.
        File png = new File("target/game-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("game screen saved: " + png.getAbsolutePath());
    }

    /**
     * Advances Robolectric's main-looper clock by the given seconds and runs each task that falls
     * due in that span; no real time passes.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
