/*
 * Runs JfGas against local HTTP servers on free ports: BillingServer serves the product list and
 * unpaid orders, and a one-body server made by answering covers failures and a paid order. Results
 * are read from callback counts, the server's request count and the lines SdkMgr logs, captured by
 * ShadowLog. JfGas answers on its own thread, so every check first waits through await.
 */
package com.netease.ntunisdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import billing.BillingServer;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class JfGasTest {
    private final AtomicInteger requests = new AtomicInteger();
    private final AtomicInteger callbacks = new AtomicInteger();
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** A server made here that gives every request the same body and counts them. */
    private JfGas answering(String body) throws IOException {
        // Stops any earlier server so that only one is listening; the @After method stops the last
        // one.
        stopServer();
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.incrementAndGet();
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // For HttpServer, -1 means no response body and 0 would mean a chunked body, so an
            // empty body is sent as -1.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return new JfGas(SdkMgr.getInst(), "http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Waits until count reaches n, then as long again as a further try would take to come. */
    private static void await(IntSupplier count, int n) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds, then sleeps another 300 ms so that
        // an unwanted extra try would still show up in the counts.
        for (int wait = 0; wait < 100 && count.getAsInt() < n; wait++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
    }

    /**
     * Messages logged under the SdkMgr tag that start with prefix, in the order they were logged.
     */
    private static List<String> clientLog(String prefix) {
        return ShadowLog.getLogsForTag("SdkMgr").stream()
                .map(item -> item.msg).filter(msg -> msg.startsWith(prefix)).collect(Collectors.toList());
    }

    private void queryProduct(JfGas jfGas) throws InterruptedException {
        jfGas.queryProduct(callbacks::incrementAndGet);
        await(callbacks::get, 1);
        assertEquals(1, callbacks.get());
    }

    @Test
    public void queryProductRegistersTheServersProducts() throws Exception {
        BillingServer billing = new BillingServer();
        try {
            queryProduct(new JfGas(SdkMgr.getInst(), "http://127.0.0.1:" + billing.getPort()));
        } finally {
            billing.stop();
        }
        // Expects gold_60 and gold_300, from products.json, to be registered in
        // OrderInfo.jfProducts under their product_id.
        assertTrue(OrderInfo.jfProducts.keySet().containsAll(List.of("gold_60", "gold_300")));
    }

    @Test
    public void failedProductQueriesCallBackOnceAndAreNotRepeated() throws Exception {
        JfGas gone = answering("");
        // The server is stopped at once, so the request fails with an IOException and the callback
        // receives null.
        server.stop(0);
        queryProduct(gone);
        // An error code, a body that is not JSON, and a list whose second entry is not an object:
        // each must call back once and make only one request.
        for (String body : new String[] {"{\"code\":500}", "{not json", "{\"code\":200,\"product_list\":[{\"product_id\":\"p1\"},7]}"}) {
            callbacks.set(0);
            requests.set(0);
            queryProduct(answering(body));
            assertEquals(body, 1, requests.get());
        }
        // Taken from the last body: the valid entry p1 is registered even though a bad entry
        // follows it.
        assertTrue(OrderInfo.jfProducts.containsKey("p1"));
    }

    @Test
    public void unpaidOrderIsAskedThreeTimesAndNotConsumed() throws Exception {
        BillingServer billing = new BillingServer();
        try {
            new JfGas(SdkMgr.getInst(), "http://127.0.0.1:" + billing.getPort()).queryOrder(new OrderInfo("sn1"));
            // BillingServer reports every order as unpaid, so all three tries are awaited, each
            // expected to write one saveClientLog line for sn1.
            await(() -> clientLog("saveClientLog sn1").size(), 3);
        } finally {
            billing.stop();
        }
        assertEquals(3, clientLog("saveClientLog sn1").size());
        // An unpaid order must never log ntConsume.
        assertEquals(List.of(), clientLog("ntConsume"));
    }

    @Test
    public void paidOrderIsConsumedOnceAndItsAnswerSaved() throws Exception {
        answering("{\"code\":200}").queryOrder(new OrderInfo("sn2"));
        await(() -> clientLog("ntConsume").size(), 1);

        assertEquals(List.of("ntConsume sn2"), clientLog("ntConsume"));
        // A paid answer ends the retries after the first request.
        assertEquals(1, requests.get());
        assertEquals(List.of("saveClientLog sn2 {\"step\":\"queryOrder_res\",\"res\":\"{\\\"code\\\":200}\"}"),
                clientLog("saveClientLog"));
    }
}
