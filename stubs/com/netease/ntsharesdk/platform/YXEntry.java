/*
 * Stand-in for the share SDK's Yixin entry: Yixin is not here. It logs the share result that the
 * intent brings and finishes.
 */
package com.netease.ntsharesdk.platform;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class YXEntry extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("YXEntry", "share result: " + getIntent().getExtras());
        finish();
    }
}
