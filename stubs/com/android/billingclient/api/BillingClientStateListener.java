// Stand-in for Google Play Billing 1.x: hears the end of the connection set-up.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingSetupFinished(int responseCode);

    void onBillingServiceDisconnected();
}
