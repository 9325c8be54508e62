/*
 * The billing helper: asks the billing server for the channel's product list and for the state of
 * an order, each on a background thread, and hands the answers to ProductListCallback and
 * QueryOrderCallback, asking again while they want it, three tries in all.
 */
package com.netease.ntunisdk.base;

import com.netease.ntunisdk.base.utils.HTTPCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each query runs on its own new thread, and the callback's processResult return value decides
 * whether the same URL is fetched again, up to TRIES times.
 */
public class JfGas {
    private static final int TRIES = 3;

    public interface QueryProductCallback {
        void callbackResult();
    }

    private final SdkMgr client;
    private final String serverUrl;

    public JfGas(SdkMgr client, String serverUrl) {
        this.client = client;
        this.serverUrl = serverUrl;
    }

    /**
     * Static accessor that gives callbacks in this package the SdkMgr passed to the constructor.
     */
    static SdkMgr getClient(JfGas jfGas) {
        return jfGas.client;
    }

    public void queryProduct(QueryProductCallback callback) {
        request(serverUrl + "/queryProduct", new ProductListCallback(this, callback));
    }

    public void queryOrder(OrderInfo order) {
        // The order id is appended to the query as it is, so order sn1 gives
        // serverUrl/queryOrder?sn=sn1.
        request(serverUrl + "/queryOrder?sn=" + order.getOrderId(), new QueryOrderCallback(this, order));
    }

    private void request(final String url, final HTTPCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // again starts true so at least one attempt is made; the loop stops after three
                // attempts or as soon as the callback returns false.
                boolean again = true;
                for (int i = 0; i < TRIES && again; i++) {
                    // Reset on each attempt so that a failed read hands null to the callback, not
                    // the body of an earlier attempt.
                    String result = null;
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                        try (InputStream in = conn.getInputStream()) {
                            ByteArrayOutputStream body = new ByteArrayOutputStream();
                            byte[] buffer = new byte[1024];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                body.write(buffer, 0, len);
                            }
                            result = body.toString("UTF-8");
                        } finally {
                            // Disconnects whether the read succeeds or throws.
                            conn.disconnect();
                        }
                    } catch (IOException e) {
                        // Any IOException is only logged, and the loop then goes on to the
                        // callback with a null result.
                        UniSdkUtils.e("UniSDK JfGas", url + " failed: " + e.getMessage());
                    }
                    // transParam is always null from here; the callback's answer decides whether
                    // there is another try.
                    again = callback.processResult(result, null);
                }
            }
        }).start();
    }
}
