/*
 * Checks PlatformActivity through AppActivity and through LuaActivity, a subclass that records Lua
 * messages, answers each with ok and sets its own exit text. Calls into Lua are read from the
 * lines logged under Cocos2dxLuaJavaBridge. The tests cover the starting view and voice settings,
 * the back key's rule of a toast first and then quitting, the channel exit view, and how Lua
 * callback handles are answered and released.
 */
package org.cocos2dx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.netease.ntunisdk.base.SdkMgr;

import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SDKInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {

    /**
     * Nested and static so that Robolectric can construct it without an outer instance.
     */
    public static class LuaActivity extends PlatformActivity {
        final List<LuaMsgModel> messages = new ArrayList<>();

        @Override
        protected void onLuaMsg(LuaMsgModel luaMsgModel) {
            messages.add(luaMsgModel);
            // Answering at once lets the bridge log show each callback handle being called before
            // it is released.
            luaMsgModel.callLuaFunction("ok");
        }

        @Override
        protected String getExitMsg() {
            return "bye";
        }
    }

    private static List<String> bridgeCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge")) {
            calls.add(item.msg);
        }
        return calls;
    }

    private static boolean pressBack(PlatformActivity activity) {
        // Sends only ACTION_DOWN; the return value tells whether the activity consumed the key.
        return activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void gameStartsWithItsViewAndVoiceSettings() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LuaGLSurfaceView);
        assertTrue(content.getChildAt(0).hasFocus());
        assertEquals("http://127.0.0.1:8080", SDKInterface.getVoicePropStr("SERVER_HOST"));
    }

    @Test
    public void backKeyAsksOnceThenQuitsWithinTwoSeconds() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // The first press is consumed, shows the default exit toast and keeps the activity open.
        assertTrue(pressBack(activity));
        assertEquals(LuaGLSurfaceView.DEFAULT_EXIT_MSG, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // After two seconds the first press has expired, so the next press counts as a first press
        // again and shows a second toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(pressBack(activity));
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());

        // A press within two seconds of the last one finishes the activity and kills the process.
        assertTrue(pressBack(activity));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void backKeyOpensTheChannelExitView() {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // SdkMgr.getInst() is shared across tests, so the feature is switched off again in
        // finally.
        SdkMgr.getInst().setFeature("FEATURE_EXIT_VIEW", true);
        try {
            pressBack(activity);
        } finally {
            SdkMgr.getInst().setFeature("FEATURE_EXIT_VIEW", false);
        }

        assertEquals(0, ShadowToast.shownToastCount());
        // With the feature on, the back key goes to the channel's exit view instead of showing a
        // toast.
        assertEquals("ntOpenExitView", ShadowLog.getLogsForTag("SdkMgr").get(0).msg);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backKeyShowsTheActivitysExitMessage() {
        pressBack(Robolectric.buildActivity(LuaActivity.class).setup().get());
        assertEquals("bye", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void luaMessageReachesOnLuaMsgAndAnswersThroughTheBridge() {
        LuaActivity activity = Robolectric.buildActivity(LuaActivity.class).setup().get();

        // 3.9f is expected to arrive as message id 3, cut to an int, and the message reaches
        // onLuaMsg only after the main looper runs.
        PlatformActivity.sendMsgToJava(3.9f, 7, "args");
        assertTrue(activity.messages.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();

        LuaMsgModel model = activity.messages.get(0);
        assertEquals(3, model.getMsgId());
        assertEquals(7, model.getLuaCallback());
        assertEquals("args", model.getArgs());

        model.callLuaFunction("done");
        // A callback of 0 is expected to make no bridge call.
        new LuaMsgModel(4, 0, null).callLuaFunction("nobody");
        assertEquals(List.of("callLuaFunctionWithString 7 ok", "callLuaFunctionWithString 7 done"),
                bridgeCalls());
    }

    @Test
    public void luaCallbacksAreReleasedWhenReplacedRemovedOrDestroyed() {
        ActivityController<LuaActivity> controller = Robolectric.buildActivity(LuaActivity.class).setup();
        LuaActivity activity = controller.get();

        PlatformActivity.sendMsgToJava(1, 11, null);
        // A second message under id 1 replaces handle 11, which is released after its ok answer.
        PlatformActivity.sendMsgToJava(1, 12, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Removing id 1 releases handle 12.
        activity.removeLuaMsgCallback(1);
        PlatformActivity.sendMsgToJava(2, 21, null);
        PlatformActivity.sendMsgToJava(3, 31, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Destroying the activity releases the handles still held, 21 and 31.
        controller.destroy();

        // The first message for id 1 is answered before the second one releases its handle.
        assertEquals(List.of("callLuaFunctionWithString 11 ok", "releaseLuaFunction 11",
                "callLuaFunctionWithString 12 ok", "releaseLuaFunction 12",
                "callLuaFunctionWithString 21 ok", "callLuaFunctionWithString 31 ok",
                "releaseLuaFunction 21", "releaseLuaFunction 31"), bridgeCalls());
    }
}
