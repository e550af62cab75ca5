/*
 * Robolectric tests of the social and store helpers reached through FSAds: profile pictures from
 * the camera and from browsing, share texts, opened store and web pages, the rating dialog,
 * cross-promotion ads, and Encrypt/Decrypt. Each test clears the call log and sets HttpStandIn's
 * feed to two promoted games before launching the activity. Started intents are then read off the
 * ShadowActivity, which hands them out one at a time in start order.
 */
package com.ts.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;

import com.ts.nw.FSAds;
import com.ts.nw.ShadowFSAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Host;
import standin.HttpStandIn;

@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    Activity activity;
    ShadowActivity shadowActivity;

    @Before
    public void launch() {
        ShadowFSAds.calls.clear();
        // Id 2 maps to com.ts.solitaire and no entry has id 9; the cross-ad test relies on both.
        HttpStandIn.get().feed = "[{\"id\": 1, \"url\": \"com.ts.bingo\"}, {\"id\": 2, \"url\": \"com.ts.solitaire\"}]";
        activity = Host.launch();
        shadowActivity = shadowOf(activity);
    }

    /**
     * Takes the next started intent and returns its data URI, or null when no activity was
     * started.
     */
    private String opened() {
        Intent intent = shadowActivity.getNextStartedActivity();
        return intent == null ? null : intent.getDataString();
    }

    /**
     * Sharing must go through a chooser, and the checked text sits on the wrapped intent in
     * EXTRA_INTENT.
     */
    private String shared() {
        Intent chooser = shadowActivity.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void profilePictureFromCameraIsSavedAndMissingOneIsReported() {
        FSAds.takePic();
        ShadowActivity.IntentForResult camera = shadowActivity.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shadowActivity.receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiProfilePicResponse(true)")));
        Bitmap saved = BitmapFactory.decodeFile(FSAds.getFileDir() + "/profile_pic.png");
        // The width is scaled to 150 and the aspect ratio is kept: 240 * 150 / 320 = 112.5, which
        // is rounded to 113.
        assertEquals(150, saved.getWidth());
        assertEquals(113, saved.getHeight());

        FSAds.showBrowse();
        // A canceled picker result with no data must report false to the game.
        shadowActivity.receiveResult(shadowActivity.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiProfilePicResponse(false)")));
    }

    @Test
    public void sharingTextHoldsTheCodeOrTextAndTheStoreLink() {
        // shareGameID is given no package, yet for store 1 the text must link to com.ts.housie on
        // Google Play.
        FSAds.shareGameID("G123", 1);
        String text = shared();
        assertTrue(text.contains("game code: G123"));
        assertTrue(text.contains("https://play.google.com/store/apps/details?id=com.ts.housie"));

        FSAds.showAppSharing("Play Housie with me", "com.ts.housie", 2);
        // For store 2 the whole text is the message, a space, and the slideme link.
        assertEquals("Play Housie with me http://slideme.org/app/com.ts.housie", shared());
    }

    @Test
    public void pagesOpen() {
        FSAds.showAppDownload("com.ts.bingo", 1);
        assertEquals("market://details?id=com.ts.bingo", opened());
        FSAds.showAppDownload("com.ts.bingo", 2);
        assertEquals("http://slideme.org/app/com.ts.bingo", opened());
        FSAds.showAppDownload("com.ts.bingo", 3);
        assertEquals("http://www.amazon.com/gp/mas/dl/android/com.ts.bingo", opened());
        FSAds.showFB();
        assertEquals("https://www.facebook.com/examplestudio", opened());
        FSAds.showPrivacy();
        // Only the https scheme of the privacy page is checked.
        assertTrue(opened().startsWith("https://"));
    }

    /**
     * Each call asks for the rating dialog again and returns whatever dialog is newest.
     */
    private AlertDialog rating() {
        FSAds.showAppRating("Housie", "com.ts.housie", 1);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void rateOpensTheStorePage() {
        AlertDialog dialog = rating();
        assertEquals("Rate Housie", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idled so that anything the click posted to the main looper has run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.ts.housie", opened());
    }

    @Test
    public void afterNoThanksRatingIsAskedNoMore() {
        AlertDialog dialog = rating();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog object means the second request opened no new dialog after No Thanks.
        assertSame(dialog, rating());
    }

    @Test
    public void crossAdOpensThePromotedGameAndCountsTheClick() {
        // Launch URLs come from the feed fetched after launch; without this wait, showCrossAd
        // could find nothing to open for id 2.
        assertTrue(Host.idleUntil(() -> !Crosspromotion.getLaunchUrl(activity, 2).isEmpty()));
        // The click count is taken here so that the check below needs exactly one more click,
        // whatever came before.
        int clicks = HttpStandIn.get().clicks.get();
        FSAds.showCrossAd(2, 1);
        assertEquals("market://details?id=com.ts.solitaire", opened());
        assertTrue(Host.idleUntil(() -> HttpStandIn.get().clicks.get() == clicks + 1));
        // The click report must end with the promoted package and the store number.
        assertTrue(HttpStandIn.get().lastClick.endsWith("&click=com.ts.solitaire&store=1"));

        // Id 9 is not in the feed, so no page opens.
        FSAds.showCrossAd(9, 1);
        assertNull(opened());
    }

    @Test
    public void decryptGivesTheTextBackOnlyWithTheSameKey() {
        String secret = FSAds.Encrypt("gems=45", "salt", "key1");
        assertNotEquals("gems=45", secret);
        assertEquals("gems=45", FSAds.Decrypt(secret, "salt", "key1"));
        assertNotEquals("gems=45", FSAds.Decrypt(secret, "salt", "key2"));
        // Input that is not Base64 decrypts to an empty string rather than throwing.
        assertEquals("", FSAds.Decrypt("not base64 !", "salt", "key1"));
        // An empty salt still round-trips, and any other salt, such as x, no longer gives the text
        // back.
        String unsalted = FSAds.Encrypt("gems:20", "", "Secret-9");
        assertEquals("gems:20", FSAds.Decrypt(unsalted, "", "Secret-9"));
        assertNotEquals("gems:20", FSAds.Decrypt(unsalted, "x", "Secret-9"));
    }
}
