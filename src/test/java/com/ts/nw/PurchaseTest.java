/*
 * Robolectric tests of in-app purchases made through FSAds.showInAppPurchase against the PlayStore
 * billing classes, which leave every flow unpaid unless payNextFlow() is called. They check the
 * alert text, the ApiInAppResponse call, that gems are consumed while a theme stays owned and
 * acknowledged, and that destroy ends billing. @Before resets the store and the call log before
 * launching.
 */
package com.ts.nw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStore;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    @Before
    public void launch() {
        PlayStore.reset();
        ShadowFSAds.calls.clear();
        Host.launch();
    }

    /**
     * Only the newest alert dialog counts, so an older dialog with the same message cannot pass
     * the check.
     */
    private static boolean alerted(String message) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && message.equals(String.valueOf(shadowOf(dialog).getMessage()));
    }

    @Test
    public void unpaidPurchaseIsCanceled() {
        FSAds.showInAppPurchase(1, 20);
        assertTrue(Host.idleUntil(() -> alerted("Purchase is canceled!")));
        // Idles further so that a late call would show up before the log is checked for being
        // empty.
        Host.idle(700);
        assertTrue(ShadowFSAds.calls.isEmpty());
    }

    @Test
    public void paidGemsAreConsumedAndSentToTheGame() {
        PlayStore.payNextFlow();
        FSAds.showInAppPurchase(1, 45);
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppResponse(45)")));
        assertTrue(alerted("Successfully purchased 45Gems"));
        // Gems are consumed, so nothing stays owned after a paid gem purchase.
        assertTrue(owned().isEmpty());
    }

    @Test
    public void ownedThemeIsAcknowledgedAndUnlocked() {
        // One canceled flow runs first so that selfObj.googleSKU holds a sku before addOwned puts
        // an owned purchase of it in the store.
        FSAds.showInAppPurchase(1, 20);
        Host.idleUntil(() -> alerted("Purchase is canceled!"));
        PlayStore.addOwned(FSAds.selfObj.googleSKU);

        // 60001 asks for a theme that the store already owns, so the purchase must be acknowledged
        // and kept rather than consumed, as the check on owned() shows.
        FSAds.showInAppPurchase(1, 60001);
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppResponse(60001)")));
        assertTrue(alerted("Theme unlocked successfully!"));
        assertTrue(owned().get(0).isAcknowledged());
    }

    @Test
    public void destroyEndsTheBillingConnection() {
        FSAds.showInAppPurchase(1, 20);
        assertTrue(Host.idleUntil(() -> alerted("Purchase is canceled!")));
        assertTrue(FSAds.selfObj.billingClient.isReady());

        FSAds.destroy();
        // isReady is checked right after destroy with no idling, so ending the connection must
        // take effect at once.
        assertFalse(FSAds.selfObj.billingClient.isReady());
        // Billing and chat are closed for good; the next tests run as in a new process.
        FSAds.selfObj = new FSAds();
        FSAds.initChat();
    }

    /**
     * The query's answer is posted to the main looper, so the list fills only during
     * Host.idle(200) and is empty if read before.
     */
    private static List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        FSAds.selfObj.billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (result, purchases) -> owned.addAll(purchases));
        Host.idle(200);
        return owned;
    }
}
