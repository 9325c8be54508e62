/*
 * Push broadcast receiver that also handles local notification broadcasts. An intent whose action
 * ends with LOCAL_NOTIFY becomes a status-bar notification built from its extras, with the app
 * name filling in a missing ticker or title. All other actions go to the push client's own
 * handling. onNotify can also be called directly, and it quietly gives up when the context, icon,
 * notification service or target activity is missing.
 */
package org.cocos2dx.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;
import com.netease.pushclient.PushClientReceiver;

public class PSReceiver extends PushClientReceiver {
    private static final String TAG = PSReceiver.class.getSimpleName();

    // 本地通知，收到后立即显示在通知栏
    public static String LOCAL_NOTIFY = ".PS_NOTIFY";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "received: " + intent.getAction());

        String action = intent.getAction();
        if (action == null) {
            return;
        }

        if (action.endsWith(LOCAL_NOTIFY)) {
            Bundle bundle = intent.getExtras();
            // Without extras there is nothing to show, so the broadcast is dropped.
            if (bundle == null) {
                return;
            }

            // id defaults to 0, and notifications that share an id replace each other.
            int id = bundle.getInt("id", 0);
            String ticker = bundle.getString("ticker");
            String title = bundle.getString("title");
            String text = bundle.getString("text");
            String iconName = bundle.getString("iconName");
            String activityName = bundle.getString("activityName");
            String appName = bundle.getString("appName");

            if (ticker == null || ticker.length() == 0) {
                ticker = appName;
            }
            if (title == null || title.length() == 0) {
                title = appName;
            }
            // Empty text is allowed; only null is replaced.
            if (text == null) {
                text = "";
            }

            onNotify(context, id, ticker, title, text, iconName, activityName);
        } else {
            super.onReceive(context, intent);
        }
    }

    /**
     * @param ticker 被下拉放到状态栏时才显示的提示
     * @param title 通知区域的标题
     * @param text 通知区域的内容
     */
    public static void onNotify(Context context, int id, String ticker, String title, String text, String iconName, String activityName) {
        if (context == null) {
            return;
        }

        // getIdentifier returns 0 when no drawable has that name. A notification needs a small
        // icon, so the method returns without posting.
        int icon = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        if (icon == 0) {
            return;
        }

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) {
            return;
        }

        try {
            // An unknown class name throws ClassNotFoundException, which the catch below logs, so
            // no notification appears.
            Intent launchIntent = new Intent(context, Class.forName(activityName));
            launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT means all these notifications share one
            // PendingIntent, reused and updated each time.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            if (pendingIntent != null) {
                // Auto-cancel removes the notification once it is tapped. Only the default sound
                // is enabled.
                Notification notification = new NotificationCompat.Builder(context)
                        .setSmallIcon(icon)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setTicker(ticker)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND)
                        .setContentIntent(pendingIntent)
                        .build();

                if (notification != null) {
                    nm.notify(id, notification);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onNotify error!", e);
        }
    }

    @Override
    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        // The inherited flag is set before every delegated message and never reset here, so it
        // stays true for later messages.
        forceShowMsgOnFront = true;
        super.onReceiveNotifyMessage(context, message);
    }
}
