// Stand-in for Google Play Billing (stubs/): hears whether the connection to the store was set up.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
