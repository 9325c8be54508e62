/*
 * Stand-in for the channel's platform SDK: the channel's SDK and its exit dialog are not here.
 * It has the features that the channel declared through setFeature, none by default, and writes
 * the exit view, the client log and consumed orders to the log.
 */
package com.netease.ntunisdk.base;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class SdkMgr {
    private static final String TAG = "SdkMgr";
    private static final SdkMgr inst = new SdkMgr();

    private final Map<String, Boolean> features = new HashMap<>();

    public static SdkMgr getInst() {
        return inst;
    }

    public void setFeature(String feature, boolean on) {
        features.put(feature, on);
    }

    public boolean hasFeature(String feature) {
        return Boolean.TRUE.equals(features.get(feature));
    }

    public void ntOpenExitView() {
        Log.i(TAG, "ntOpenExitView");
    }

    public void saveClientLog(OrderInfo order, String text) {
        Log.i(TAG, "saveClientLog " + (order == null ? null : order.getOrderId()) + " " + text);
    }

    public void ntConsume(OrderInfo order) {
        Log.i(TAG, "ntConsume " + order.getOrderId());
    }
}
