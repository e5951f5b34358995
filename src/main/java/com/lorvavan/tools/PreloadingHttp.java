/*
 * Constructing one requests payment settings through AppActionImpl.GetAlipayInfo. When the reply
 * has code 1 and a data object, it copies the partner, seller and rsa_private strings into static
 * fields of AlipayConstants. Errors and any other code leave those fields as they were.
 */
package com.lorvavan.tools;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorvavan.alipay.AlipayConstants;
import com.lorvavan.net.AppActionImpl;

import org.json.JSONObject;

/**
 * 描述:从服务器取支付宝支付参数（Pay/aliPay）放进AlipayConstants
 */
public class PreloadingHttp {

    public PreloadingHttp(Context context) {
        new AppActionImpl(context).GetAlipayInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONObject data = response.optInt("code") == 1 ? response.optJSONObject("data") : null;
                if (data != null) {
                    // optString gives an empty string for a missing key, so a missing field blanks
                    // only its own constant.
                    AlipayConstants.PARTNER = data.optString("partner");
                    AlipayConstants.SELLER = data.optString("seller");
                    AlipayConstants.RSA_PRIVATE = data.optString("rsa_private");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
    }
}
