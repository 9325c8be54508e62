package org.cocos2dx.lua;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game: Robolectric plays Android's part, launching AppActivity to resumed, and this
 * prints what it shows. Run it with mvn -B test -Dtest=StartGame.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    @Test
    public void start() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        System.out.println("content view: " + content.getChildAt(0).getClass().getName());
        for (String key : new String[] {"SERVER_HOST", "SERVER_PATH", "USER_AGENT", "MAX_DURATION", "USERINFO_UID", "SERVER_TOUSER"}) {
            System.out.println("voice setting " + key + " = " + SDKInterface.getVoicePropStr(key));
        }
    }
}
