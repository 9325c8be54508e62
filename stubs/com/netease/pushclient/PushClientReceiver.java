/*
 * Stand-in for the push SDK's receiver: there is no push server here, so each broadcast it gets is
 * taken as a push message with the extras "title" and "msg". The SDK's own display of a message
 * is not here: the message is written to the log.
 */
package com.netease.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.netease.push.utils.NotifyMessage;

public class PushClientReceiver extends BroadcastReceiver {
    protected boolean forceShowMsgOnFront;

    @Override
    public void onReceive(Context context, Intent intent) {
        onReceiveNotifyMessage(context, new NotifyMessage(intent.getStringExtra("title"), intent.getStringExtra("msg")));
    }

    public void onReceiveNotifyMessage(Context context, NotifyMessage message) {
        Log.i("PushClientReceiver", "notify message " + message + ", forceShowMsgOnFront " + forceShowMsgOnFront);
    }
}
