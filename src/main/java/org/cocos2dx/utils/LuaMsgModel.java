/*
 * Value object for one Lua-to-Java message: the message id, the Lua function handle to answer
 * through, and its string arguments. callLuaFunction sends a string result back to that handle.
 */
package org.cocos2dx.utils;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class LuaMsgModel {
    private int msgId;          // 消息id
    private int luaCallback;    // 回调函数的luaValue
    private String args;        // 额外的参数

    public LuaMsgModel(int msgId, int luaCallback, String args) {
        this.msgId = msgId;
        this.luaCallback = luaCallback;
        this.args = args;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getLuaCallback() {
        return luaCallback;
    }

    public void setLuaCallback(int luaCallback) {
        this.luaCallback = luaCallback;
    }

    public String getArgs() {
        return args;
    }

    public void setArgs(String args) {
        this.args = args;
    }

    /**
     * 调用lua方法
     * @param result 传给lua回调方法的参数
     */
    public void callLuaFunction(String result) {
        // A handle of 0 means no callback was supplied, so nothing is called. The handle is not
        // released here.
        if (luaCallback != 0) {
            Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaCallback, result);
        }
    }
}
