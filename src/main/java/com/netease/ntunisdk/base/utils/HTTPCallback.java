/*
 * Takes the body of an HTTP answer, null when the request failed.
 */
package com.netease.ntunisdk.base.utils;

public interface HTTPCallback {
    /**
     * @return true asks the sender to try again
     */
    boolean processResult(String result, String transParam);
}
