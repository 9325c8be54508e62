/*
 * The game's activity: the platform activity, with the voice SDK bridge started once it is
 * created.
 */
package org.cocos2dx.lua;

import android.os.Bundle;

import org.cocos2dx.utils.PlatformActivity;

public class AppActivity extends PlatformActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SDKInterface.init(this);
    }
}
