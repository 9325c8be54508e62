/*
 * Stand-in for the push SDK's message: carries a push message's title and text.
 */
package com.netease.push.utils;

public class NotifyMessage {
    private final String title;
    private final String msg;

    public NotifyMessage(String title, String msg) {
        this.title = title;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return title + ": " + msg;
    }
}
