/*
 * Runs Merge.init on a plain Application rather than the game, so each test performs the SDK start
 * itself against its own inputs. A shared listener records each outcome in failures, and each test
 * checks the outcome's leading code: 102 for a broken saved config and 104 for a merge.json
 * listing a provider that no ad type's policy uses. A third test starts the config refresh with no
 * server to reach and checks that the failure is only logged.
 */
package com.raltedor.sdk.merge;

import static com.raltedor.sdk.Run.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.raltedor.sdk.merge.listener.IMergeInitListener;
import com.raltedor.sdk.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The start's error paths, with a plain application so that each case starts the SDK itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartConfigTest {
    /**
     * Outcomes in call order: the word success on success, otherwise the error message, whose
     * leading number is the code the tests check.
     */
    private final List<String> failures = new ArrayList<>();
    private final IMergeInitListener listener = new IMergeInitListener() {
        @Override
        public void mergeInitSuccess() {
            failures.add("success");
        }

        @Override
        public void mergeInitFail(MergeError error) {
            failures.add(error.getErrorMessage());
        }
    };

    @Test
    public void badSavedConfigIsReadBeforeTheAssetAndFailsWith102() {
        Context context = RuntimeEnvironment.getApplication();
        // A malformed adcfg.txt in the app's file directory, the same place the refresh test
        // checks stays empty.
        FileUtils.writeFile(FileUtils.getFilePath(context) + "/adcfg.txt", "{ not json", false);

        Merge.init(context, listener);

        // Only the last outcome must start with 102; earlier entries are allowed, and the list is
        // printed if the check fails.
        assertTrue(failures.toString(), !failures.isEmpty() && failures.get(failures.size() - 1).startsWith("102"));
    }

    @Test
    public void providerWithoutMediationBesideOthersFailsWith104() throws Exception {
        // vivo is in providerList but in no ad type's policy; tt and gdt each appear in at least
        // one.
        String mergeJson = "{\"providerList\":[\"tt\",\"gdt\",\"vivo\"],\"providerPolicy\":{"
                + "\"rewardedVideo\":{\"tt\":[1,1]},\"banner\":{\"tt\":[1,1]},\"interstitial\":{\"tt\":[1,1]},"
                + "\"splash\":{\"tt\":[1,1]},\"fullVideo\":{\"tt\":[1,1]},\"native\":{\"gdt\":[1,1]},"
                + "\"nativeExpress\":{\"tt\":[1,1]}}}";

        Merge.init(withMergeJson(RuntimeEnvironment.getApplication(), mergeJson), listener);

        // Exactly one outcome: the 104 failure, with no success reported after it.
        assertEquals(1, failures.size());
        assertTrue(failures.get(0), failures.get(0).startsWith("104"));
    }

    @Test
    public void unreachableConfigServerIsOnlyLogged() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Merge.init(context, listener);

        // The refresh runs after init, and its failure shows only as a log line, which waitForLog
        // waits for.
        Merge.tryUpdateOrderAndTimes();

        assertTrue(waitForLog("AdCfg 配置拉取失败"));
        // A failed fetch leaves no adcfg.txt behind.
        assertTrue(!new File(FileUtils.getFilePath(context), "adcfg.txt").exists());
    }

    /**
     * The application, seen through assets that hold another merge.json.
     */
    private static Context withMergeJson(Context base, String mergeJson) throws Exception {
        // The zip serves as an asset path holding only assets/merge.json; it sits in the cache
        // directory and is rewritten on every call.
        File apk = new File(base.getCacheDir(), "assets.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/merge.json"));
            zip.write(mergeJson.getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        // AssetManager's no-argument constructor and addAssetPath are not in the public SDK, so
        // both are reached by reflection.
        final AssetManager assets = AssetManager.class.getConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, apk.getPath());
        // Only getAssets is overridden; everything else, including the file directory, comes from
        // the base application.
        return new ContextWrapper(base) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }
}
