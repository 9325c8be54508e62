/*
 * Stand-in for the share SDK's Weibo entry: Weibo is not here. It logs the share result that the
 * intent brings and finishes.
 */
package com.netease.ntsharesdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class WBShareResponse extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("WBShareResponse", "share result: " + getIntent().getExtras());
        finish();
    }
}
