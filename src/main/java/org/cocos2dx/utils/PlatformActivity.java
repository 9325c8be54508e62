/*
 * Base activity for the Lua game. sendMsgToJava, called from Lua, has a main-thread Handler record
 * the Lua callback handle for a message id and posts the message to it. The Handler wraps the
 * message in a LuaMsgModel and passes it to the onLuaMsg hook. Handles are kept per message id so
 * they can be released when replaced, removed, or when the activity is destroyed. The activity
 * also installs the back-key view and initializes PSNative and PSNetwork.
 */
package org.cocos2dx.utils;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseIntArray;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class PlatformActivity extends Cocos2dxActivity {
    private static final String TAG = PlatformActivity.class.getSimpleName();

    static public boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    private Handler mLuaMsgHandler;
    /**
     * Maps message id to Lua function handle. SparseIntArray returns 0 for an absent key, so 0
     * means no callback.
     */
    private final SparseIntArray mLuaMsgCallbacks = new SparseIntArray();

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created on the UI thread in onCreate, so messages are handled there. It exists only
        // between onCreate and onDestroy.
        mLuaMsgHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String args = msg.obj == null ? "" : (String) msg.obj;
                Log.d(TAG, "lua msg handler: " + msg.what + ", " + msg.arg1 + ", " + args);
                LuaMsgModel luaMsgModel = new LuaMsgModel(msg.what, msg.arg1, args);
                onLuaMsg(luaMsgModel);
            }
        };

        PSNative.init(this);
        PSNetwork.init(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        clearLuaMsgCallbackMap();
        mLuaMsgHandler = null;
    }

    @Override
    protected Cocos2dxGLSurfaceView createCocos2dxGLSurfaceView() {
        LuaGLSurfaceView view = new LuaGLSurfaceView(this);
        view.setExitMsg(getExitMsg());
        return view;
    }

    /**
     * @return 退出游戏的提示信息
     */
    protected String getExitMsg() {
        return null;
    }

    /**
     * Empty here, so messages are ignored unless a subclass overrides this method.
     */
    protected void onLuaMsg(LuaMsgModel luaMsgModel) {

    }

    /**
     * 添加消息回调
     */
    public void addLuaMsgCallback(int msgId, int luaCallback) {
        // Releases any handle already stored for this id first, so reusing a message id does not
        // keep the previous Lua function referenced.
        removeLuaMsgCallback(msgId);

        if (luaCallback != 0) {
            mLuaMsgCallbacks.put(msgId, luaCallback);
        }
    }

    /**
     * 移除消息回调
     * 以下场景要注意在回调时移除msgId对应的回调，不然会导致lua方法内存泄露
     * 1.回调方法被调用了一次，但是有其他条件需要满足下次才会触发
     * 2.回调方法可能在未被触发时会被移除掉
     */
    public void removeLuaMsgCallback(int msgId) {
        int callbackIdx = mLuaMsgCallbacks.get(msgId);
        if (callbackIdx != 0) {
            Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackIdx);
            mLuaMsgCallbacks.delete(msgId);
        }
    }

    /**
     * 清空消息回调
     */
    private void clearLuaMsgCallbackMap() {
        // Releases every stored handle before clearing, since clear alone would leave those Lua
        // functions referenced.
        for (int i = 0; i < mLuaMsgCallbacks.size(); ++i) {
            int callbackIdx = mLuaMsgCallbacks.valueAt(i);
            if (callbackIdx != 0) {
                Cocos2dxLuaJavaBridge.releaseLuaFunction(callbackIdx);
            }
        }

        mLuaMsgCallbacks.clear();
    }

    /**
     * 通用方法，lua调用java的接口
     * msgId决定要执行哪一块操作，luaCallback是回调方法，args是扩展参数
     */
    public static void sendMsgToJava(float msgId, final int luaCallback, final String args) {
        final PlatformActivity platformActivity = (PlatformActivity) getContext();
        // After onDestroy the activity is still returned, with no Handler: the message is dropped.
        final Handler handler = platformActivity == null ? null : platformActivity.mLuaMsgHandler;
        if (handler != null) {
            // Lua numbers arrive as float and are truncated, so 3.0 and 3.9 both become message 3.
            final int id = (int) msgId;
            // The callback is stored on the main thread just before handleMessage runs, so a
            // handle that it replaces is released only after the earlier message was handled.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    platformActivity.addLuaMsgCallback(id, luaCallback);
                }
            });

            Message msg = Message.obtain();
            msg.what = id;
            msg.arg1 = luaCallback;
            msg.obj = args;
            handler.sendMessage(msg);
        }
    }
}
