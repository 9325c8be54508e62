/*
 * Checks WebViewProxy's time limit under Robolectric. A page still loading after the 10 ms limit
 * must be replaced by about:blank and its timer cancelled, while a finished page, or any page
 * while the proxy is switched off, stays loaded. Page start and finish are driven by calling the
 * installed WebViewClient directly rather than by real loading.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class WebViewProxyTest {
    private static final String PAGE = "http://127.0.0.1:9/notice.html";

    private WebView webView;
    private WebViewProxy proxy;

    @Before
    public void showWebView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new WebView(activity);
        activity.setContentView(webView);
        proxy = new WebViewProxy(webView);
        // Runs the activity's pending main-looper work so that each test starts from an idle
        // looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Loads the page with a short time limit and runs what the timer posts to the WebView's thread. */
    private String loadAndTimeOut(boolean finished) throws InterruptedException {
        proxy.loadUrl(PAGE, 10);
        // Calls the client the proxy installed, which marks the page as loading.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, PAGE, null);
        if (finished) {
            shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        }
        // Waits up to about two seconds for the timer thread to post the cancel task, which makes
        // the paused main looper no longer idle; idle() then runs that task.
        for (int wait = 0; wait < 200 && shadowOf(Looper.getMainLooper()).isIdle(); wait++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void pageStillLoadingIsReplacedAndTimerCancelled() throws InterruptedException {
        assertEquals("about:blank", loadAndTimeOut(false));
        // A cancelled Timer throws IllegalStateException when asked to schedule, which is how the
        // test sees that the timer was cancelled.
        assertThrows(IllegalStateException.class, () -> WebViewProxy.getTimer(proxy).schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void finishedPageOrSwitchOffIsLeftAlone() throws InterruptedException {
        assertEquals(PAGE, loadAndTimeOut(true));

        // The switch is static and shared, so it is turned back on in finally for the other tests.
        WebViewProxy.setEnabled(false);
        try {
            assertEquals(PAGE, loadAndTimeOut(false));
        } finally {
            WebViewProxy.setEnabled(true);
        }
    }
}
