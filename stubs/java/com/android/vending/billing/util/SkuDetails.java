/*
 * Stand-in for the in-app billing helper's product details (see IabHelper). The stand-in store
 * lists no products, so none is ever made.
 */
package com.android.vending.billing.util;

public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }
}
