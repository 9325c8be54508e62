/*
 * Game surface view that intercepts the back key. If the SDK offers an exit view, it opens that.
 * Otherwise the first press shows a toast, and a second press within two seconds finishes the
 * activity and kills the process.
 */
package org.cocos2dx.utils;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.Toast;

import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {
    static final String DEFAULT_EXIT_MSG = "再按一次返回键离开游戏";

    /**
     * True only during the two-second window after a first back press; the delayed runnable resets
     * it.
     */
    private boolean canExit = false;

    private String exitMsg;

    public LuaGLSurfaceView(Context context) {
        super(context);
    }

    public void setExitMsg(String exitMsg) {
        this.exitMsg = exitMsg;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (SdkMgr.getInst().hasFeature("FEATURE_EXIT_VIEW")) {
                SdkMgr.getInst().ntOpenExitView();
                // With the SDK exit view, the key also goes to the superclass instead of being
                // consumed.
                return super.onKeyDown(keyCode, event);
            } else if (!canExit) {
                canExit = true;

                // A null or empty message falls back to the built-in default text.
                String msg = PlatformActivity.isEmpty(exitMsg) ? DEFAULT_EXIT_MSG : exitMsg;
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

                // 判断之前打开一个Toast提醒，如果2S内用户未再次按下返回键，则不再退出游戏
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        canExit = false;
                    }
                }, 2000);
            } else {
                if (getContext() instanceof Cocos2dxActivity) {
                    ((Cocos2dxActivity) getContext()).finish();
                }
                // Ends the whole process right after requesting finish, without waiting for the
                // activity's normal teardown.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            // Consumes the key on both the first press and the confirming press.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
