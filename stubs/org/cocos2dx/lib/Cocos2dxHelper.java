/*
 * Stand-in for the cocos2d-x helper's calls into global Lua functions: there is no Lua VM here.
 * Each call writes one log line naming the call, the function and its arguments.
 */
package org.cocos2dx.lib;

import android.util.Log;

import java.util.Arrays;

public class Cocos2dxHelper {
    private static final String TAG = "Cocos2dxHelper";

    public static void executeLuaFunctionGlobalArray(String functionName, Object[] args) {
        Log.d(TAG, "executeLuaFunctionGlobalArray " + functionName + " " + Arrays.toString(args));
    }

    public static void executeLuaGL(String functionName, String arg) {
        Log.d(TAG, "executeLuaGL " + functionName + " " + arg);
    }
}
