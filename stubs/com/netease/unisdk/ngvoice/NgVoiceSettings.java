/*
 * Stand-in for the voice SDK's settings: the voice server's address, the user and the longest
 * recording in seconds.
 */
package com.netease.unisdk.ngvoice;

public class NgVoiceSettings {
    public String tousers;
    public String url;
    public String useragent;
    public String uid;
    public String host;
    public int maxDuration;
}
