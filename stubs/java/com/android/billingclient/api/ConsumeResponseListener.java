// Stand-in for Google Play Billing (stubs/): hears whether the purchase with that token was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
