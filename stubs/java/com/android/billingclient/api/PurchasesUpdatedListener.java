// Stand-in for Google Play Billing (stubs/): hears how a billing flow ended; purchases is null unless OK.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
