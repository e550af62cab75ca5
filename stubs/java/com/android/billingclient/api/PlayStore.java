// Stand-in for Google Play Billing (stubs/): the store's state; unpaid unless a test says so.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayStore {
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean payNextFlow;
    private static int lastToken;

    private PlayStore() {
    }

    /** For tests: the next launched billing flow alone ends OK and buys its sku. */
    public static void payNextFlow() {
        payNextFlow = true;
    }

    /** For tests: puts an owned, PURCHASED, unacknowledged purchase of sku in place. */
    public static void addOwned(String sku) {
        buy(sku);
    }

    /** For tests' @Before: owns nothing, no paid flow. */
    public static void reset() {
        owned.clear();
        payNextFlow = false;
        lastToken = 0;
    }

    static boolean takePayNextFlow() {
        boolean pay = payNextFlow;
        payNextFlow = false;
        return pay;
    }

    static Purchase buy(String sku) {
        Purchase purchase = new Purchase(sku, "token-" + (++lastToken), false);
        owned.put(purchase.getPurchaseToken(), purchase);
        return purchase;
    }

    static List<Purchase> owned() {
        return new ArrayList<>(owned.values());
    }

    static boolean consume(String token) {
        return owned.remove(token) != null;
    }

    static boolean acknowledge(String token) {
        Purchase purchase = owned.get(token);
        if (purchase == null) {
            return false;
        }
        owned.put(token, new Purchase(purchase.getSkus().get(0), token, true));
        return true;
    }
}
