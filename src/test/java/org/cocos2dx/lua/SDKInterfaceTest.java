/*
 * Drives SDKInterface, which AppActivity.onCreate starts, and checks what reaches Lua through the
 * lines logged under the Cocos2dxHelper tag. The tests cover reading and overriding voice
 * settings, a finished and a cancelled recording, upload and download including a missing file, an
 * empty translation, playback, clearing the voice cache by age, and restoring the callback after
 * it was cleared. Each test starts from a fresh activity built in @Before.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.netease.unisdk.ngvoice.NgVoiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SDKInterfaceTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** What Lua received, as the engine stand-in logs it. */
    private static List<String> lua() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxHelper")) {
            calls.add(item.msg);
        }
        return calls;
    }

    /**
     * Creates an empty file under the cache dir with the given modification time, making parent
     * folders as needed; the test fails if the file already exists.
     */
    private File file(String name, long lastModified) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        file.getParentFile().mkdirs();
        assertTrue(file.createNewFile());
        file.setLastModified(lastModified);
        return file;
    }

    @Test
    public void settingsFromVoiceDataReadBackAndKeepLaterValues() {
        assertEquals("http://127.0.0.1:8080", SDKInterface.getVoicePropStr("SERVER_HOST"));
        assertEquals("/voice/", SDKInterface.getVoicePropStr("SERVER_PATH"));
        assertEquals("lua-game-android", SDKInterface.getVoicePropStr("USER_AGENT"));
        assertEquals("60", SDKInterface.getVoicePropStr("MAX_DURATION"));
        assertEquals("guest", SDKInterface.getVoicePropStr("USERINFO_UID"));
        assertEquals("all", SDKInterface.getVoicePropStr("SERVER_TOUSER"));
        // An unknown key is expected to read back as the empty string, not null.
        assertEquals("", SDKInterface.getVoicePropStr("NO_SUCH_KEY"));

        SDKInterface.setVoicePropStr("USERINFO_UID", "player7");
        assertEquals("player7", SDKInterface.getVoicePropStr("USERINFO_UID"));
        // Setting one key leaves the other keys as they were.
        assertEquals("lua-game-android", SDKInterface.getVoicePropStr("USER_AGENT"));
    }

    @Test
    public void recordingReachesLuaAndACancelledOneDoesNot() {
        SDKInterface.ntStartRecord("clip1");
        // Advances the main looper's clock by three seconds, which the expected duration 3.0
        // reflects.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        SDKInterface.ntStopRecord();
        assertEquals(List.of("executeLuaFunctionGlobalArray onVoiceRecordFinish [3.0, clip1]"), lua());

        SDKInterface.ntStartRecord("clip2");
        SDKInterface.ntCancelRecord();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancelled clip2 adds nothing, so only the one line from clip1 remains.
        assertEquals(1, lua().size());
    }

    @Test
    public void uploadThenDownloadReachLua() throws IOException {
        File clip = file("clip.amr", System.currentTimeMillis());
        File copy = new File(activity.getCacheDir(), "copy.amr");

        SDKInterface.ntUploadVoiceFile(clip.getPath());
        SDKInterface.ntDownloadVoiceFile("clip.amr", copy.getPath());
        // A missing file is expected to report error with an empty URL.
        SDKInterface.ntUploadVoiceFile(new File(activity.getCacheDir(), "missing.amr").getPath());

        assertEquals(List.of(
                "executeLuaFunctionGlobalArray onVoiceUploadFinish [, clip.amr, http://127.0.0.1:8080/voice/clip.amr]",
                "executeLuaFunctionGlobalArray onVoiceDownloadFinish [, " + copy.getPath() + ", clip.amr]",
                "executeLuaFunctionGlobalArray onVoiceUploadFinish [error, missing.amr, ]"), lua());
        assertTrue(copy.isFile());
    }

    @Test
    public void emptyTranslationIsAnErrorAndPlaybackGoesThroughExecuteLuaGL() throws IOException {
        SDKInterface.ntGetTranslation("clip.amr");
        SDKInterface.ntStartPlayback(file("clip.amr", System.currentTimeMillis()).getPath());

        // Playback is expected to answer through executeLuaGL with true, not through the array
        // call that the other answers use.
        assertEquals(List.of("executeLuaFunctionGlobalArray onVoiceTranslateFinish [error, , clip.amr]",
                "executeLuaGL onVoicePlaybackFinish true"), lua());
    }

    @Test
    public void clearVoiceCacheRemovesOnlyOlderFiles() throws IOException {
        // Times are in milliseconds: old, at 1000000, falls before the 2000000 cutoff, and recent,
        // at 3000000, falls after it.
        File old = file("voice/old.amr", 1000000L);
        File recent = file("voice/recent.amr", 3000000L);

        SDKInterface.ntClearVoiceCache(2000000L);

        assertFalse(old.exists());
        assertTrue(recent.exists());
    }

    @Test
    public void resetCallbackRoutesAnswersToLuaAgain() {
        // Clearing the callback first means that only resetCallback can route the translation
        // answer back to Lua.
        NgVoiceManager.getInstance(activity).setCallback(null);
        SDKInterface.resetCallback();

        SDKInterface.ntGetTranslation("clip.amr");
        assertEquals(1, lua().size());
    }
}
