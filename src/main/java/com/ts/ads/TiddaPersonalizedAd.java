/*
 * Keeps one AdMob interstitial ready and starts Chartboost for the game's activity. The
 * constructor starts Chartboost, whose callback sets the shared bCBInitDone flag, and then makes
 * the first load. Each successful load stores the ad in interstitialAd and attaches a callback
 * that loads a fresh ad when this one is dismissed or fails to show. ShowFSAd6 takes the stored ad
 * out of the field before showing it, so a second call before the next load shows nothing.
 * ShowModifyConsent is static, needs no instance, and records the player's answer through
 * ConsentManager.
 */
package com.ts.ads;

import android.app.Activity;
import android.app.AlertDialog;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.callbacks.StartCallback;
import com.chartboost.sdk.events.StartError;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ts.social.listnerCompleted;

import org.cocos2dx.cpp.ConsentManager;

/**
 * Starts Chartboost and keeps one AdMob interstitial loaded for ShowFSAd6.
 */
public class TiddaPersonalizedAd {
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String CHARTBOOST_APP_ID = "YOUR_CHARTBOOST_APP_ID";
    private static final String CHARTBOOST_APP_SIGNATURE = "YOUR_CHARTBOOST_APP_SIGNATURE";

    /** Told when a Chartboost rewarded video earns its reward; IncentiveAds sets it. */
    public static listnerCompleted listnerRV;
    /** True once Chartboost has started without error. */
    public static boolean bCBInitDone = false;

    private final Activity activity;
    /**
     * Holds the ready ad, or null before the first load finishes, after a failed load, or once
     * ShowFSAd6 has taken it; InterstitialTest reads it directly.
     */
    InterstitialAd interstitialAd;

    public TiddaPersonalizedAd(Activity activity) {
        this.activity = activity;
        Chartboost.startWithAppId(activity, CHARTBOOST_APP_ID, CHARTBOOST_APP_SIGNATURE, new StartCallback() {
            @Override
            public void onStartCompleted(StartError startError) {
                // A null StartError means Chartboost started; any error leaves the flag false.
                bCBInitDone = startError == null;
            }
        });
        // The first interstitial starts loading at once, so one may be ready by the first
        // ShowFSAd6.
        loadInterstitial();
    }

    void loadInterstitial() {
        InterstitialAd.load(activity, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        // A later load overwrites the field, so only the newest ad is held.
                        interstitialAd = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Reloading on dismissal keeps the chain going: each shown ad
                                // leads to the next load.
                                loadInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // An ad that could not show has already been cleared from the
                                // field by ShowFSAd6, so a new load is started here too.
                                loadInterstitial();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // ShowFSAd6 does nothing until a later load succeeds.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * Shows the loaded interstitial, once; the next one loads when it is dismissed.
     */
    public void ShowFSAd6() {
        if (interstitialAd != null) {
            InterstitialAd ad = interstitialAd;
            // The field is cleared before show, so the same ad is never shown twice, even if
            // ShowFSAd6 runs again before the dismiss callback.
            interstitialAd = null;
            ad.show(activity);
        }
    }

    /**
     * Asks the player whether ads may be personalised; the answer is kept by ConsentManager.
     */
    public static void ShowModifyConsent(final Activity activity, String title) {
        // getInstance makes a new object each call, but every instance reads the same preferences
        // file, so the answer saved here is what later instances see. Closing the dialog without a
        // button leaves the stored answer as it was.
        final ConsentManager consent = ConsentManager.getInstance(activity);
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage("May we show you ads personalised for you? You can change this at any time.")
                .setPositiveButton("Yes", (dialog, which) -> consent.setCanRequestAds(true))
                .setNegativeButton("No", (dialog, which) -> consent.setCanRequestAds(false))
                .show();
    }
}
