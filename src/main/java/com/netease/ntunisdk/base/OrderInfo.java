/*
 * An order, known by its id. regJFProduct keeps the channel's products that the billing server
 * lists, each under its product_id.
 */
package com.netease.ntunisdk.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class OrderInfo {
    static final Map<String, JSONObject> jfProducts = new HashMap<>();

    private final String orderId;

    public OrderInfo(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public static void regJFProduct(String json) throws JSONException {
        JSONObject product = new JSONObject(json);
        synchronized (jfProducts) {
            jfProducts.put(product.getString("product_id"), product);
        }
    }
}
