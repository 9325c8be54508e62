/*
 * Keeps the activity that PlatformActivity.onCreate hands it.
 */
package org.cocos2dx.utils;

import android.app.Activity;

public class PSNative {
    static Activity sActivity;

    public static void init(Activity activity) {
        sActivity = activity;
    }
}
