// Stand-in for Google Play Billing (stubs/): talks to PlayStore, answering on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.util.ArrayList;
import java.util.List;

public final class BillingClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;
    private boolean ended;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /**
     * The context is ignored; the real builder rejects a null one.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Nothing here ever calls onBillingServiceDisconnected, which the real client calls when the
     * store service drops.
     */
    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = !ended;
            listener.onBillingSetupFinished(result(ready
                    ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED));
        });
    }

    public void endConnection() {
        ready = false;
        ended = true;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Unlike the real store, which lists only the products it knows of the given type, this
     * answers a SkuDetails for every requested sku and ignores the type.
     */
    public void querySkuDetailsAsync(SkuDetailsParams params,
            SkuDetailsResponseListener listener) {
        BillingResult result = readyResult();
        List<SkuDetails> details = null;
        if (ready) {
            details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
        }
        List<SkuDetails> answer = details;
        mainHandler.post(() -> listener.onSkuDetailsResponse(result, answer));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        BillingResult result = readyResult();
        List<Purchase> purchases = ready && SkuType.INAPP.equals(skuType)
                ? PlayStore.owned() : new ArrayList<>();
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** Unpaid by default: the flow ends USER_CANCELED unless PlayStore.payNextFlow(). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return readyResult();
        }
        if (PlayStore.takePayNextFlow()) {
            List<Purchase> bought = new ArrayList<>();
            bought.add(PlayStore.buy(params.getSkuDetails().getSku()));
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.OK), bought));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                    result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        String token = params.getPurchaseToken();
        BillingResult result = ready ? ownedResult(PlayStore.consume(token)) : readyResult();
        mainHandler.post(() -> listener.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
            AcknowledgePurchaseResponseListener listener) {
        BillingResult result = ready
                ? ownedResult(PlayStore.acknowledge(params.getPurchaseToken()))
                : readyResult();
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private BillingResult readyResult() {
        return result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
    }

    private static BillingResult ownedResult(boolean owned) {
        return result(owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED);
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build() never requires it, unlike the real builder, which throws when
         * pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a PurchasesUpdatedListener");
            }
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }
}
