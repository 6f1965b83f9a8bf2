/*
 * Runs a local HTTP server in place of the config server, starts the fetch and polls until
 * adcfg.txt holds the answer. It then checks the saved text and the reward video manager's order
 * and times. BadRemoteConfigTest and SavedConfigTest share serve, and it binds a fixed port, so
 * each test must stop its server before another one starts. A second fetch in the same process is
 * checked against the request counter.
 */
package com.raltedor.sdk.merge.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raltedor.sdk.merge.Merge;
import com.raltedor.sdk.merge.enumm.ProviderType;
import com.raltedor.sdk.util.FileUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The remote config: fetched from the adcfg URL of commoncfg.json, saved as adcfg.txt, and taken
 * by the live managers at once; the manifest's channel section wins; one fetch per process.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    /**
     * Every ad type maps each provider to [order, times]. The reward video assertions show that
     * the first number sets the place in mOrder and the second sets the entry in mTimes.
     */
    static final String POLICY = "{\"rewardedVideo\":{\"gdt\":[1,2],\"tt\":[2,2]},\"banner\":{\"gdt\":[1,2]},"
            + "\"interstitial\":{\"gdt\":[1,2]},\"splash\":{\"gdt\":[1,2]},\"fullVideo\":{\"gdt\":[1,2]},"
            + "\"native\":{\"gdt\":[1,2]},\"nativeExpress\":{\"gdt\":[1,2]}}";
    /**
     * Only the rewardedVideo section contains the replaced text, so the official policy differs
     * from the plain one just there: topon [1,4] and sigmob [2,4] instead of gdt [1,2] and tt
     * [2,2]. The assertions expect TOPON, SIGMOB and 4, so the official section is the one
     * applied.
     */
    static final String ANSWER = "{\"providerPolicy\":" + POLICY + ",\"providerPolicy_official\":"
            + POLICY.replace("\"gdt\":[1,2],\"tt\":[2,2]", "\"topon\":[1,4],\"sigmob\":[2,4]") + "}";

    private final AtomicInteger requests = new AtomicInteger();
    private HttpServer server;

    /**
     * The config server that commoncfg.json names, answering every request with the given text.
     */
    static HttpServer serve(final String answer, final AtomicInteger requests) throws IOException {
        // A backlog of 0 leaves the queue length to the system.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        server.createContext("/adcfg.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Counted before replying, so a request is recorded even if writing the body
                // fails.
                requests.incrementAndGet();
                byte[] body = answer.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        return server;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void answerIsSavedAndReordersTheLiveManagersOncePerProcess() throws Exception {
        server = serve(ANSWER, requests);
        String saved = FileUtils.getFilePath(RuntimeEnvironment.getApplication()) + "/adcfg.txt";

        Merge.tryUpdateOrderAndTimes();
        // Up to 100 rounds of 50 ms, about 5 s in all. Each round runs the main looper's queued
        // tasks so that work the fetch posts there can finish.
        for (int i = 0; i < 100 && FileUtils.readFile(saved, "UTF-8") == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(ANSWER, FileUtils.readFile(saved, "UTF-8").toString());
        assertEquals(Arrays.asList(ProviderType.TOPON, ProviderType.SIGMOB), RewardVideoManager.instance().mOrder);
        assertEquals(Integer.valueOf(4), RewardVideoManager.instance().mTimes.get(ProviderType.TOPON));

        // A second call in the same process must not reach the server. The 300 ms sleep gives a
        // stray request time to arrive before the count is checked.
        Merge.tryUpdateOrderAndTimes();
        Thread.sleep(300);
        assertEquals(1, requests.get());
    }
}
