/*
 * Stand-in for the cocos2d-x engine's activity: no renderer runs here. It keeps the running
 * activity for getContext and shows the game's surface view, with focus, as its content.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        Cocos2dxGLSurfaceView view = createCocos2dxGLSurfaceView();
        setContentView(view);
        view.requestFocus();
    }

    protected Cocos2dxGLSurfaceView createCocos2dxGLSurfaceView() {
        return new Cocos2dxGLSurfaceView(this);
    }
}
