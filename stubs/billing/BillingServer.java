/*
 * Stand-in for the billing server, on 127.0.0.1 at a free port: GET /queryProduct answers with
 * the products in products.json beside this file, and GET /queryOrder answers unpaid for every
 * order.
 */
package billing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BillingServer {
    private final HttpServer server;

    public BillingServer() throws IOException {
        String products = new String(Files.readAllBytes(Paths.get("stubs/billing/products.json")), StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/queryProduct", exchange -> answer(exchange, "{\"code\":200,\"product_list\":" + products + "}"));
        server.createContext("/queryOrder", exchange -> answer(exchange, "{\"code\":402,\"msg\":\"unpaid\"}"));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
