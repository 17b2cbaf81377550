// Stand-in for Google Play Billing 1.x: a purchase the store holds (none is ever made here; only a test creates one).
package com.android.billingclient.api;

import java.util.List;

public class Purchase {

    private final String packageName;
    private final String sku;
    final String skuType;

    Purchase(String packageName, String sku, String skuType) {
        this.packageName = packageName;
        this.sku = sku;
        this.skuType = skuType;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSku() {
        return sku;
    }

    public static class PurchasesResult {

        private final int responseCode;
        private final List<Purchase> purchasesList;

        PurchasesResult(int responseCode, List<Purchase> purchasesList) {
            this.responseCode = responseCode;
            this.purchasesList = purchasesList;
        }

        public int getResponseCode() {
            return responseCode;
        }

        public List<Purchase> getPurchasesList() {
            return purchasesList;
        }
    }
}
