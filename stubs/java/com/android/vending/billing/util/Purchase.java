/*
 * Stand-in for the in-app billing helper's purchase record (see IabHelper). The store's JSON
 * holds the product id; with no store key there is no signature.
 */
package com.android.vending.billing.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String mSku;
    private final String mOriginalJson;

    Purchase(String sku) {
        mSku = sku;
        String json;
        try {
            json = new JSONObject().put("productId", sku).toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        mOriginalJson = json;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return "";
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
