/*
 * Checks that an answer the app cannot use leaves no adcfg.txt behind. The local server sends a
 * rewardedVideo entry whose array holds one number instead of the [order, times] pair. The fetch
 * then runs until its log line shows, and after that the saved file must be absent.
 */
package com.raltedor.sdk.merge.manager;

import static com.raltedor.sdk.Run.waitForLog;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.util.FileUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class BadRemoteConfigTest {

    @Test
    public void anAnswerThatDoesNotParseIsNotSavedForTheNextStart() throws Exception {
        HttpServer server = RemoteConfigTest.serve("{\"providerPolicy\":{\"rewardedVideo\":{\"gdt\":[1]}}}", new AtomicInteger());
        try {
            Merge.tryUpdateOrderAndTimes();
            assertTrue(waitForLog("AdCfg --->"));
        } finally {
            // Stopped in finally because serve binds the fixed port 18080, which the other config
            // tests bind again.
            server.stop(0);
        }
        // As in RemoteConfigTest's polling loop, null here stands for nothing having been saved.
        assertNull(FileUtils.readFile(FileUtils.getFilePath(RuntimeEnvironment.getApplication()) + "/adcfg.txt", "UTF-8"));
    }
}
