/*
 * Sends broadcasts to the app and checks what PSReceiver posts, read from Robolectric's shadow of
 * the NotificationManager. A PS_NOTIFY intent carries id 5, title, text, icon and activity names,
 * the app name, and sometimes a ticker. The tests cover a full intent, a missing title and ticker,
 * intents the receiver must drop, and another action that goes to the push client, whose log line
 * is read.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class PSReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the application's NotificationManager, which records each posted notification by
     * its id.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * Builds a PS_NOTIFY intent for id 5; iconName and activityName are given as names, so tests
     * can pass names that do not exist in the app.
     */
    private static Intent localNotify(String title, String text, String iconName, String activityName) {
        return new Intent("com.netease.pm01.baidu.PS_NOTIFY")
                .putExtra("id", 5)
                .putExtra("title", title)
                .putExtra("text", text)
                .putExtra("iconName", iconName)
                .putExtra("activityName", activityName)
                .putExtra("appName", "Game");
    }

    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so idle() has to run before the
        // notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localNotificationIsPostedAndOpensTheGame() {
        broadcast(localNotify("Title", "Text", "icon", "org.cocos2dx.lua.AppActivity").putExtra("ticker", "Ticker"));

        Notification notification = notifications.getNotification(5);
        assertEquals("Title", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Text", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Ticker", notification.tickerText);
        // Tapping the notification must open the activity named in activityName.
        assertEquals("org.cocos2dx.lua.AppActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void missingTickerAndTitleFallBackToTheAppName() {
        broadcast(localNotify(null, null, "icon", "org.cocos2dx.lua.AppActivity"));

        Notification notification = notifications.getNotification(5);
        assertEquals("Game", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Game", notification.tickerText);
        // Missing text is expected to become the empty string.
        assertEquals("", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void nothingIsPostedWithoutExtrasIconOrActivity() {
        // No extras at all, an unknown icon and an unknown activity must each post nothing.
        broadcast(new Intent("com.netease.pm01.baidu.PS_NOTIFY"));
        broadcast(localNotify("Title", "Text", "no_such_icon", "org.cocos2dx.lua.AppActivity"));
        broadcast(localNotify("Title", "Text", "icon", "org.cocos2dx.lua.NoSuchActivity"));

        assertEquals(0, notifications.size());
    }

    @Test
    public void otherActionsGoToThePushClientShownOnFront() {
        // Calls onReceive directly instead of broadcasting, for an action that is not PS_NOTIFY.
        new PSReceiver().onReceive(app, new Intent("com.netease.push.MESSAGE").putExtra("title", "News").putExtra("msg", "Hi"));

        String logged = ShadowLog.getLogsForTag("PushClientReceiver").get(0).msg;
        // The push client's log line must carry title and message as News: Hi and end with
        // forceShowMsgOnFront true.
        assertTrue(logged, logged.contains("News: Hi") && logged.endsWith("forceShowMsgOnFront true"));
    }
}
