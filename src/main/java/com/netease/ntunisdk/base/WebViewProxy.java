/*
 * Loads a page into a WebView with a time limit: when the time runs out while the page is still
 * loading, a WebViewCancelLoadTask posted to the WebView's thread replaces it with about:blank.
 */
package com.netease.ntunisdk.base;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Timer;
import java.util.TimerTask;

public class WebViewProxy {
    /**
     * Shared by every proxy; both of its accessors are synchronized on the class.
     */
    private static boolean enabled = true;

    private final WebView webView;
    /**
     * Set and cleared by the WebViewClient callbacks below under the WebViewProxy.class lock, and
     * read through isPageLoading.
     */
    private boolean pageLoading;
    private Timer timer;

    public WebViewProxy(WebView webView) {
        this.webView = webView;
        // setWebViewClient replaces any client set on this WebView before, so the proxy must be
        // built after any other client is set.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                synchronized (WebViewProxy.class) {
                    pageLoading = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                synchronized (WebViewProxy.class) {
                    pageLoading = false;
                }
            }
        });
    }

    public void loadUrl(String url, long timeoutMillis) {
        // Each call makes a fresh Timer; the field keeps only the latest one, which is the one
        // getTimer returns.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A TimerTask runs on the Timer's own thread, so the cancel task is posted to run
                // on the WebView's thread instead.
                webView.post(new WebViewCancelLoadTask(WebViewProxy.this));
            }
        }, timeoutMillis);
        // The timer is scheduled before loading starts, so timeoutMillis counts from this call,
        // not from onPageStarted.
        webView.loadUrl(url);
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean on) {
        enabled = on;
    }

    static boolean isPageLoading(WebViewProxy proxy) {
        return proxy.pageLoading;
    }

    static WebView getWebView(WebViewProxy proxy) {
        return proxy.webView;
    }

    static Timer getTimer(WebViewProxy proxy) {
        return proxy.timer;
    }
}
