/*
 * Stand-in for the voice SDK's manager: there is no microphone, speaker or voice server here.
 * Recordings are empty files in the folder "voice" under the context's cache dir, its sub-folder
 * "server" plays the voice server, and every call answers through the callback at once.
 */
package com.netease.unisdk.ngvoice;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class NgVoiceManager {
    private static NgVoiceManager instance;

    private File dir;
    private NgVoiceCallback callback;
    private NgVoiceSettings settings = new NgVoiceSettings();
    private String recordId;
    private long recordStart;

    public static synchronized NgVoiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new NgVoiceManager();
        }
        // The folder follows the context last given, so a new application gets its own cache.
        instance.dir = new File(context.getCacheDir(), "voice");
        return instance;
    }

    public void setCallback(NgVoiceCallback callback) {
        this.callback = callback;
    }

    public void setVoiceSettings(NgVoiceSettings settings) {
        this.settings = settings;
    }

    public void ntStartRecord(String cacheId) {
        recordId = cacheId;
        recordStart = SystemClock.elapsedRealtime();
    }

    public void ntStopRecord() {
        String cacheId = recordId;
        recordId = null;
        if (cacheId == null) {
            callback.onRecordFinish(false, null, 0, null);
            return;
        }
        float seconds = Math.min((SystemClock.elapsedRealtime() - recordStart) / 1000f, settings.maxDuration);
        File file = new File(dir, cacheId);
        try {
            dir.mkdirs();
            file.createNewFile();
            callback.onRecordFinish(true, cacheId, seconds, file.getPath());
        } catch (IOException e) {
            callback.onRecordFinish(false, cacheId, seconds, file.getPath());
        }
    }

    public void ntCancelRecord() {
        recordId = null;
    }

    public float ntGetVoiceAmplitude() {
        return 0;
    }

    public void ntUploadVoiceFile(String filePath) {
        String fileId = new File(filePath).getName();
        boolean succ = copy(new File(filePath), new File(dir, "server/" + fileId));
        callback.onUploadFinish(succ, fileId, succ ? settings.host + settings.url + fileId : "");
    }

    public void ntDownloadVoiceFile(String fileId, String filePath) {
        callback.onDownloadFinish(copy(new File(dir, "server/" + fileId), new File(filePath)), fileId, filePath);
    }

    public void ntStartPlayback(String filePath) {
        callback.onPlaybackFinish(new File(filePath).isFile());
    }

    public void ntStopPlayback() {
    }

    public void ntGetTranslation(String fileId) {
        callback.onTranslateFinish(fileId, "");
    }

    public void ntClearVoiceCache(long expireAt) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.lastModified() < expireAt) {
                file.delete();
            }
        }
    }

    private static boolean copy(File from, File to) {
        if (!from.isFile()) {
            return false;
        }
        try {
            to.getParentFile().mkdirs();
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
