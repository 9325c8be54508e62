/*
 * A Runnable that runs under the WebViewProxy class lock: if the proxy is enabled and its page is
 * still loading, it replaces the page with about:blank and cancels the proxy's timer.
 */
package com.netease.ntunisdk.base;

class WebViewCancelLoadTask implements Runnable {

    final WebViewProxy webViewProxy;

    // 页面仍在加载时停止加载并取消计时
    public void run() {
        synchronized(WebViewProxy.class) {
            if(WebViewProxy.isEnabled() && WebViewProxy.isPageLoading(webViewProxy))
            {
                WebViewProxy.getWebView(webViewProxy).loadUrl("about:blank");
                WebViewProxy.getTimer(webViewProxy).cancel();
            }
        }
    }

    WebViewCancelLoadTask(WebViewProxy webViewProxy) {
        this.webViewProxy = webViewProxy;
    }
}
