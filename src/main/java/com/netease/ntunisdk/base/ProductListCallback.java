/*
 * Handles the response of a product-list query: it logs the step, then on code 200 registers each
 * entry of product_list with OrderInfo as a JSON string. Every outcome (empty response, non-200
 * code, parse error or success) calls the optional QueryProductCallback once and returns false, so
 * this request is never retried.
 */
package com.netease.ntunisdk.base;

import android.text.TextUtils;

import com.netease.ntunisdk.base.utils.HTTPCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductListCallback implements HTTPCallback {

	final JfGas jfGas;
	final JfGas.QueryProductCallback callback;
	
	ProductListCallback(JfGas jfGas, JfGas.QueryProductCallback callback) {
		this.jfGas = jfGas;
		this.callback = callback;
	}
	
	public boolean processResult(String result, String transParam) {
		// 写入响应日志
    	JSONObject extraJson = new JSONObject();
    	try {
    		extraJson.putOpt("step", "queryProduct_res");
		} catch (JSONException e) {
        	UniSdkUtils.d("UniSDK JfGas", "extraJson:" + e.getMessage());
		}
    	JfGas.getClient(jfGas).saveClientLog(null, extraJson.toString());

        UniSdkUtils.d("UniSDK JfGas", "/queryProduct result=" + result);
		if (TextUtils.isEmpty(result)) {
			// 不做重试了
			UniSdkUtils.e("UniSDK JfGas", "/queryProduct no response");
			if (null != callback) {
				callback.callbackResult();
			}
			return false; // no retry
		} else {
			try {
				JSONObject json = new JSONObject(result);
				int code = json.optInt("code");

		    	try {
		    		extraJson.putOpt("res_code", code);
				} catch (JSONException e) {
		        	UniSdkUtils.d("UniSDK JfGas", "extraJson:" + e.getMessage());
				}
		    	// The same extraJson is logged a second time, now carrying res_code alongside
		    	// step.
		    	JfGas.getClient(jfGas).saveClientLog(null, extraJson.toString());

		    	if (200 == code) {
					// 商品列表
					JSONArray productList = json.optJSONArray("product_list");
					// A missing or empty product_list still counts as success and still notifies
					// the callback.
					if (productList != null && productList.length() > 0) {
						// 逐个注册渠道商品
						for (int i = 0; i < productList.length(); i++) {
							// getJSONObject throws JSONException for a non-object entry, which
							// jumps to the catch below; entries already registered stay registered
							// and the caller is still notified.
							JSONObject proJson = productList.getJSONObject(i);
							OrderInfo.regJFProduct(proJson.toString());
						}
					}
					UniSdkUtils.i("UniSDK JfGas", "/queryProduct success");
					if (null != callback) {
						callback.callbackResult();
					}
		    	} else {
		    		// 失败不重试
		    		UniSdkUtils.e("UniSDK JfGas", "/queryProduct fail");
					if (null != callback) {
						callback.callbackResult();
					}
		    	}
			} catch (JSONException e) {
				// 解析json错误，不做重试了
				UniSdkUtils.e("UniSDK JfGas", "/queryProduct fail:" + e.getMessage());
	    		UniSdkUtils.e("UniSDK JfGas", "/queryProduct fail" );
				if (null != callback) {
					callback.callbackResult();
				}
			}

			return false;
		}
	}
}
