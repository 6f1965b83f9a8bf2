/*
 * Starts the app with RemoteConfigTest.ANSWER already in adcfg.txt and checks that the reward
 * video order comes from it. It then fetches the same answer again. Neither the file's modified
 * time nor a live order changed in the meantime may be touched.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raltedor.sdk.activity.RalteDorApplication;
import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A start reads the saved remote config before merge.json, and fetching the same answer again
 * changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SavedConfigTest.AppWithSavedConfig.class)
public class SavedConfigTest {

    /**
     * The app as it starts after an earlier run saved the remote config.
     */
    public static class AppWithSavedConfig extends RalteDorApplication {
        @Override
        public void onCreate() {
            // Written before super.onCreate so that the start already finds the file.
            FileUtils.writeFile(FileUtils.getFilePath(this) + "/adcfg.txt", RemoteConfigTest.ANSWER, false);
            super.onCreate();
        }
    }

    @Test
    public void startReadsTheSavedConfigAndTheSameAnswerChangesNothing() throws Exception {
        assertEquals(Arrays.asList(ProviderType.TOPON, ProviderType.SIGMOB), RewardVideoManager.instance().mOrder);

        File saved = new File(FileUtils.getFilePath(RalteDorApplication.getContext()), "adcfg.txt");
        // An old timestamp, so any rewrite of the file would show up as a new one.
        saved.setLastModified(1000);
        // A live order that differs from the saved one, so reapplying the answer would visibly
        // undo it.
        RewardVideoManager.instance().setOrder(Collections.singletonMap("tt", 1));
        HttpServer server = RemoteConfigTest.serve(RemoteConfigTest.ANSWER, new AtomicInteger());
        try {
            Merge.tryUpdateOrderAndTimes();
            // Waiting for this log line of the fetch makes the checks below run after the answer
            // was handled.
            assertTrue(waitForLog("获取配置与本地配置一致"));
        } finally {
            server.stop(0);
        }

        assertEquals(1000, saved.lastModified());
        assertEquals(Collections.singletonList(ProviderType.TT), RewardVideoManager.instance().mOrder);
    }
}
