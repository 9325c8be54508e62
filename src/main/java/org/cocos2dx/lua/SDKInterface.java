/*
 * Bridges Lua script calls to the NgVoiceManager voice SDK and routes the SDK's completion
 * callbacks back to global Lua functions. init must run first. It stores the activity that every
 * getNgVoiceMgr call depends on. It then loads settings from the bundled voice.data JSON asset
 * into the shared s_voice_settings object and registers one SDKInterface instance as the SDK
 * callback. The static nt* methods forward to the manager, and each on*Finish callback turns its
 * result into arguments for a named Lua function.
 */
package org.cocos2dx.lua;

import android.util.Log;

import com.netease.unisdk.ngvoice.NgVoiceCallback;
import com.netease.unisdk.ngvoice.NgVoiceManager;
import com.netease.unisdk.ngvoice.NgVoiceSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKInterface implements NgVoiceCallback
{
    /**
     * One settings object is shared by all calls. Every setter changes one field and then re-sends
     * the whole object, so values set earlier persist.
     */
    public static NgVoiceSettings s_voice_settings = new NgVoiceSettings();
    public static AppActivity activity = null;
    public static SDKInterface self = null;

    /**
     * A missing asset or malformed JSON is printed and skipped, but the callback below is still
     * registered.
     */
    public static void init(AppActivity appActivity) {
        activity = appActivity;
        try (InputStream in = activity.getApplicationContext().getAssets().open("voice.data")) {
            // Reads the whole asset in 1 KB chunks before parsing, because JSONObject needs the
            // complete text. The asset is closed however the block ends.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int len = 0;
            byte[] chunk = new byte[1024];
            while ((len = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, len);
            }
            JSONObject json = new JSONObject(buffer.toString("UTF-8"));
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                // Each top-level value is turned into a string, so a JSON number such as 60
                // arrives as "60" and MAX_DURATION parses it back. A non-numeric MAX_DURATION
                // throws NumberFormatException, which neither catch clause here handles.
                SDKInterface.setVoicePropStr(key, json.get(key).toString());
            }
        } catch (IOException io) {
            io.printStackTrace();
        } catch (JSONException jsonio) {
            jsonio.printStackTrace();
        }
        self = new SDKInterface();
        getNgVoiceMgr().setCallback(self);
    }

    public static void resetCallback() {
        // Makes self the manager's callback again; before init has run, self is still null.
        getNgVoiceMgr().setCallback(self);
    }

    public static NgVoiceManager getNgVoiceMgr() {
        // Looked up on every call from the stored activity's application context, so calling
        // anything here before init fails on the null activity.
        return NgVoiceManager.getInstance(activity.getApplicationContext());
    }

    static public void setVoicePropStr (String key, String value) {

        // An unrecognized key changes no field, but the settings are still pushed to the manager
        // below.
        switch (key){

            case "SERVER_TOUSER":
                s_voice_settings.tousers= value;
                break;

            case "SERVER_PATH":
                s_voice_settings.url= value;
                break;

            case "USER_AGENT":
                s_voice_settings.useragent = value;
                break;

            case "MAX_DURATION":
                s_voice_settings.maxDuration = Integer.parseInt(value) ;
                break;

            case "USERINFO_UID":
                s_voice_settings.uid = value;
                break;

            case "SERVER_HOST":
                s_voice_settings.host = value;
                break;
        }
        // The full settings object is pushed after every single key, so loading N keys from the
        // asset makes N pushes.
        getNgVoiceMgr().setVoiceSettings(s_voice_settings);
    }

    static public String getVoicePropStr(String key) {

        // An unmatched key returns the empty string. MAX_DURATION returns its integer formatted as
        // text.
        String value="";

        switch (key){

            case "SERVER_TOUSER":
                value=s_voice_settings.tousers;
                break;

            case "SERVER_PATH":
                value=s_voice_settings.url;
                break;

            case "USER_AGENT":
                value=s_voice_settings.useragent;
                break;

            case "MAX_DURATION":
                value=Integer.toString(s_voice_settings.maxDuration);
                break;

            case "USERINFO_UID":
                value=s_voice_settings.uid;
                break;
                
            case "SERVER_HOST":
                value=s_voice_settings.host;
                break;

        }

        return value;
    }

    static public void ntStartRecord(final String cacheId) {
        // Recording start and cancel are posted to the UI thread and return at once. The other nt*
        // calls run on the caller's thread.
        activity.runOnUiThread( new Runnable() {
            public void run() {
                getNgVoiceMgr().ntStartRecord(cacheId);
            }
        } ) ;
    }

    static public void ntCancelRecord() {
        activity.runOnUiThread( new Runnable() {
            public void run() {
                getNgVoiceMgr().ntCancelRecord();
            }
        } ) ;
    }

    static public float ntGetVoiceAmplitude() {
        // Returns the manager's current reading synchronously.
        return getNgVoiceMgr().ntGetVoiceAmplitude();
    }

    static public void ntStopPlayback() {
        getNgVoiceMgr().ntStopPlayback();
    }

    static public void ntGetTranslation(String cacheId) {
        getNgVoiceMgr().ntGetTranslation(cacheId);
    }

    static public void ntStopRecord() {
        getNgVoiceMgr().ntStopRecord();
    }

    static public void ntStartPlayback(String filePath) {
        getNgVoiceMgr().ntStartPlayback(filePath);
    }

    static public void ntDownloadVoiceFile(String cacheId, String filePath) {
        getNgVoiceMgr().ntDownloadVoiceFile(cacheId, filePath);
    }

    static public void ntClearVoiceCache(long expireAt) {
        getNgVoiceMgr().ntClearVoiceCache(expireAt);
    }

    static public void ntUploadVoiceFile(String filePath) {
        getNgVoiceMgr().ntUploadVoiceFile(filePath);
    }

    @Override
    public void onRecordFinish(boolean succ, String cacheId, float duration, String fileName) {
        // The success flag is only logged. Lua receives duration first, then cacheId.
        Log.i("onRecordFinish", String.format("%s %s %s %s", Boolean.toString(succ), cacheId, Float.toString(duration), fileName));
        Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceRecordFinish", new Object[] { duration, cacheId });
    }

    @Override
    public void onUploadFinish(boolean succ, String fileId, String url) {
        // Lua gets an empty status string on success and "error" on failure, followed by fileId
        // and url.
        Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceUploadFinish", new Object[] { succ ? "" : "error", fileId, url });
    }

    @Override
    public void onTranslateFinish(String fileId, String result) {
        // No success flag is given, so an empty result is reported as "error". The arguments are
        // status, result, then fileId.
        Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceTranslateFinish", new Object[] { result.isEmpty() ? "error" : "", result, fileId });
    }

    @Override
    public void onDownloadFinish(boolean succ, String fileId, String fileName) {
        // Uses the same status convention as uploads, but here the file name comes before fileId.
        Cocos2dxHelper.executeLuaFunctionGlobalArray("onVoiceDownloadFinish", new Object[] { succ ? "" : "error", fileName, fileId });
    }

    @Override
    public void onPlaybackFinish(boolean succ) {
        // Sends the flag as the text "true" or "false" through executeLuaGL, not as an argument
        // array.
        Cocos2dxHelper.executeLuaGL("onVoicePlaybackFinish", Boolean.toString(succ));
    }
}
