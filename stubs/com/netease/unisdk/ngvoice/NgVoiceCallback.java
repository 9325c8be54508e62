/*
 * Stand-in for the voice SDK's callback interface: how the manager answers each nt* call.
 */
package com.netease.unisdk.ngvoice;

public interface NgVoiceCallback {
    void onRecordFinish(boolean succ, String cacheId, float duration, String fileName);

    void onUploadFinish(boolean succ, String fileId, String url);

    void onTranslateFinish(String fileId, String result);

    void onDownloadFinish(boolean succ, String fileId, String fileName);

    void onPlaybackFinish(boolean succ);
}
