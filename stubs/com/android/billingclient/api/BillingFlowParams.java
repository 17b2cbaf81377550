// Stand-in for Google Play Billing 1.x: which product a purchase flow is for.
package com.android.billingclient.api;

public class BillingFlowParams {

    /**
     * No getter reads these here, unlike the library's getSku and getSkuType.
     */
    private final String sku;
    private final String skuType;

    BillingFlowParams(String sku, String skuType) {
        this.sku = sku;
        this.skuType = skuType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {

        private String sku;
        private String skuType;

        public Builder setSku(String sku) {
            this.sku = sku;
            return this;
        }

        public Builder setType(String skuType) {
            this.skuType = skuType;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(sku, skuType);
        }
    }
}
