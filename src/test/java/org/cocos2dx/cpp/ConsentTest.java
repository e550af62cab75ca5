/*
 * One Robolectric test that refusing the consent dialog from FSAds.ShowConsent leaves
 * ConsentManager unable to request ads, and that a later launch then loads no app-open ad. It
 * waits for isAppOpenAd() to leave 3 before showing the dialog, then uses up the held ad with
 * showFSAds(0). It resets AppOpenManager.isAppOpenAdReturned before launching again, so the second
 * launch starts without an ad.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.ts.nw.FSAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    @Test
    public void refusedConsentStartsNoAppOpenLoad() {
        Host.launch();
        assertTrue(Host.idleUntil(() -> FSAds.isAppOpenAd() != 3));
        FSAds.ShowConsent();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Housie Game", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ConsentManager.getInstance(RuntimeEnvironment.getApplication()).canRequestAds());

        // The held ad is used up, and the next start is a new process's.
        FSAds.showFSAds(0);
        assertTrue(Host.idleUntil(() -> !AppOpenManager.isAdAvailable()));
        AppOpenManager.isAppOpenAdReturned = false;
        Host.launch();
        Host.idle(1000);
        assertEquals(3, FSAds.isAppOpenAd());
        assertFalse(AppOpenManager.isAdAvailable());
    }
}
