/*
 * Handles the HTTP response of an order query: it logs the raw response against the order through
 * the JfGas client, and on a JSON body with code 200 asks that client to consume the order. The
 * return value tells the HTTP layer whether to retry: false after success, true for an empty,
 * non-200 or unparsable response.
 */
package com.netease.ntunisdk.base;

import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.HTTPCallback;

import org.json.JSONException;
import org.json.JSONObject;

class QueryOrderCallback implements HTTPCallback {

	final JfGas jfGas;
	final OrderInfo order;
	
	QueryOrderCallback(JfGas jfGas, OrderInfo order) {
		this.jfGas = jfGas;
		this.order = order;
	}
	
	public boolean processResult(String result, String transParam) {
		// 写入响应日志
    	JSONObject extraJson = new JSONObject();
    	try {
    		extraJson.putOpt("step", "queryOrder_res");
    		extraJson.putOpt("res", result);
		} catch (JSONException e) {
        	UniSdkUtils.d("UniSDK JfGas", "extraJson:" + e.getMessage());
		}
    	JfGas.getClient(jfGas).saveClientLog(order, extraJson.toString());
    	
        UniSdkUtils.d("UniSDK JfGas", "/queryOrder result=" + result);
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.optInt("code");
				if (200 == code) {
					UniSdkUtils.i("UniSDK JfGas", "/queryorder success");
					JfGas.getClient(jfGas).ntConsume(order);
					// Returning false stops retries once ntConsume has been handed the order.
					return false;
				} else {
					UniSdkUtils.e("UniSDK JfGas", "/queryorder failed，code=" + code);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return true; // 未成功，重试
	}
}
