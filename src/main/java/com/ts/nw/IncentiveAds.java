/*
 * Manages rewarded video ads from Google AdMob, Facebook Audience Network and Chartboost, plus an
 * AdMob rewarded interstitial, all held in static state so any caller can check for and show them.
 * init stores the activity and consent flag, routes Chartboost rewards to the app's listener,
 * caches Chartboost once its SDK is ready, and starts the Facebook and AdMob loads. showAd prefers
 * a loaded AdMob ad and otherwise chooses between Facebook and Chartboost, while isAdAvailable
 * both reports readiness and starts loads for whatever is missing. initRewardedInterstitial sets
 * the unit id that loadADBInterstitial needs, so it runs first. Rewards reach the app through
 * listner or listnerInterstitial.
 */
package com.ts.nw;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.chartboost.sdk.ads.Rewarded;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.facebook.ads.Ad;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.ts.ads.TiddaPersonalizedAd;
import com.ts.social.listnerCompleted;

public class IncentiveAds {

    /**
     * Set by the app to receive rewards: listner for rewarded videos from any of the three
     * networks, listnerInterstitial for the rewarded interstitial; rewards are dropped while the
     * matching one is null.
     */
    public static listnerCompleted listner, listnerInterstitial;
    /**
     * Loaded AdMob rewarded ad; null means none is ready, and the class treats null as the cue to
     * request another.
     */
    private static RewardedAd mRewardedVideoAd;
    /**
     * Recreated on each loadFBAd; whether it can be shown is tracked separately by FBAdAvailable
     * and its invalidation check.
     */
    private static RewardedVideoAd rewardedVideoAd;
    private static RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Read by showAd to pick between Facebook and Chartboost; the shown code only reads it.
     */
    public static int showCount;
    public static Rewarded chartboostRewarded;
    static Activity theActivity;
    /**
     * FBAdAvailable is true from a Facebook load until its first impression or click, FBAdLoading
     * blocks overlapping Facebook loads, and bVideoAdComplete records a Facebook video played to
     * the end.
     */
    static boolean FBAdAvailable, bVideoAdComplete, FBAdLoading;
    /**
     * When false, AdMob requests ask for non-personalized ads and Facebook is neither loaded nor
     * shown by showAd.
     */
    public static boolean isConsentGiven = true;
    private static int ad;
    private static String TAG = "FB Rewarded";
    private static String interstitial_ID = "";
    public static int VideoAdIncentive;

    /**
     * Must run before showAd or isAdAvailable, since those use theActivity and the ad objects
     * created here.
     */
    public static void init(Activity activity, String videoKey, boolean isConsentGiven) {
        theActivity = activity;
        IncentiveAds.isConsentGiven = isConsentGiven;
         // Shared reward path: the Chartboost reward event below calls this, and it forwards to
         // whatever listner is set at that moment.
         TiddaPersonalizedAd.listnerRV =  new listnerCompleted() {
            @Override
            public void onAdEnd() {
                if (listner != null) {
                    Log.e("CB video1","video1 CB ad end1");

                    listner.onAdEnd();
                }
            }
        };
        // chartboostRewarded stays null unless the Chartboost SDK has finished init, which is why
        // every later use first checks bCBInitDone.
        if (TiddaPersonalizedAd.bCBInitDone) {
            chartboostRewarded = new Rewarded("achievement", new RewardedCallback() {

                @Override
                public void onAdLoaded(CacheEvent event, CacheError cacheError) {

                }

                @Override
                public void onAdRequestedToShow(ShowEvent event) {
                }

                @Override
                public void onAdShown(ShowEvent event, ShowError error) {
                }

                @Override
                public void onAdClicked(ClickEvent event, ClickError error) {

                }

                @Override
                public void onAdDismiss(DismissEvent event) {
                }

                @Override
                public void onRewardEarned(RewardEvent rewardEvent) {
                    // Sends the Chartboost reward through listnerRV so it reaches the same listner
                    // as the other networks.
                    TiddaPersonalizedAd.listnerRV.onAdEnd();
                }

                @Override
                public void onImpressionRecorded(ImpressionEvent impressionEvent) {

                }
            }, null);
            // Starts preloading a Chartboost ad so isCached can turn true before the first show.
            chartboostRewarded.cache();
        }

        // Without consent no Facebook ad is requested.
        if (isConsentGiven) {
            loadFBAd(theActivity, isConsentGiven);
        }
        loadRewardedVideoAd();
    }

    private static void loadRewardedVideoAd() {
        // Skipped while an ad is held, so a ready ad is never replaced.
        if (mRewardedVideoAd == null) {
            AdRequest adRequest;
            // The "npa" extra set to "1" asks AdMob for a non-personalized ad when consent is
            // absent.
            if (!isConsentGiven) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");

                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
            } else {
                adRequest = new AdRequest.Builder()
                        .build();
            }
            RewardedAd.load(theActivity, "YOUR_ADMOB_REWARDED_AD_UNIT_ID",
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.d(TAG, loadAdError.getMessage());
                            // A failed load leaves null, so the next showAd or isAdAvailable call
                            // tries again.
                            mRewardedVideoAd = null;
                        }

                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedVideoAd = rewardedAd;
                            mRewardedVideoAd.setFullScreenContentCallback(
                                    new FullScreenContentCallback() {
                                        @Override
                                        public void onAdShowedFullScreenContent() {
                                            Log.d(TAG, "Ad was shown.");
                                            // Cleared as soon as the ad is on screen so showAd
                                            // cannot show the same ad twice.
                                            mRewardedVideoAd = null;
                                        }

                                        @Override
                                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                                            Log.d(TAG, "Ad failed to show.");
                                            // No reload here; the next showAd or isAdAvailable
                                            // call requests a new ad.
                                            mRewardedVideoAd = null;
                                        }

                                        @Override
                                        public void onAdDismissedFullScreenContent() {
                                            Log.d(TAG, "Ad was dismissed.");
                                            // Dismissal is where the next AdMob ad gets requested.
                                            loadRewardedVideoAd();
                                        }
                                    });
                            Log.d(TAG, "Ad was loaded.");
                        }
                    });
        }
    }

    public static void loadFBAd(Activity context,final boolean isConsentGiven) {
        // A load still in progress is left to finish; otherwise the previous Facebook ad is
        // released before a new one replaces it.
        if (FBAdLoading) return;
        FBAdLoading = true;
        if(rewardedVideoAd!=null)
        rewardedVideoAd.destroy();
        // Each load gets a fresh ad object.
        rewardedVideoAd = new RewardedVideoAd(context, "YOUR_FACEBOOK_PLACEMENT_ID");
        RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Clearing both flags lets the next isAdAvailable call start a new load.
                FBAdAvailable = FBAdLoading = false;
                // Rewarded video ad failed to load
                Log.e(TAG, "Rewarded video ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                FBAdAvailable = true;
                FBAdLoading = false;
                // Rewarded video ad is loaded and ready to be displayed
                Log.d(TAG, "Rewarded video ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A clicked ad counts as used, so it is not offered again.
                FBAdAvailable = false;
                // Rewarded video ad clicked
                Log.d(TAG, "Rewarded video ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Once an impression is logged the ad is spent, which forces a reload on the next
                // availability check.
                FBAdAvailable = false;
                // Rewarded video ad impression
                Log.d(TAG, "Rewarded video ad impression logged!");
            }

            @Override
            public void onRewardedVideoCompleted() {
                // Rewarded video has been played to the end.
                Log.d(TAG, "Rewarded video completed!");
                // Reported by isAdViewCompleted; showAd clears it before every show.
                bVideoAdComplete = true;
                if (listner != null) {
                    Log.e("FB video1","video1 FB ad end1");
                    listner.onAdEnd();
                }
            }

            @Override
            public void onRewardedVideoClosed() {
                Log.d(TAG, "Rewarded video ad closed!");
            }
        };

        rewardedVideoAd.loadAd(
                rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(rewardedVideoAdListener)
                        .build());
    }

    /**
     * Tries AdMob first; only when no AdMob ad is held does it fall back to Facebook or
     * Chartboost, and when nothing is ready it shows nothing and returns quietly.
     */
    public static void showAd() {
        bVideoAdComplete = false;
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.show(theActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (listner != null) {

                        Log.e("admob video1","video1 admob ad end1");


                        listner.onAdEnd();
                    }
                }
            });
            // While AdMob plays, refills the Chartboost cache if empty so a fallback is ready next
            // time.
            if (chartboostRewarded != null && !(chartboostRewarded.isCached())) {
                chartboostRewarded.cache();
            }
            return;
        }

        // No AdMob ad: request one for a later call, then try the other networks now.
        loadRewardedVideoAd();

        if (isConsentGiven) {
            // An invalidated Facebook ad can no longer be shown, so it is treated as unavailable.
            if (rewardedVideoAd.isAdInvalidated()) {
                FBAdAvailable = false;
            }
            if (FBAdAvailable) {
                // Once Chartboost has an ad ready, alternate it with Facebook after the first few shows
                if (TiddaPersonalizedAd.bCBInitDone && chartboostRewarded.isCached()) {
                    // Example: showCount 0 through 4 always shows Facebook; from 5 on, even counts
                    // such as 6 show Facebook and odd counts such as 5 or 7 show Chartboost.
                    if (showCount < 5 || showCount % 2 == 0) {
                        rewardedVideoAd.show();
                    } else {
                        chartboostRewarded.show();
                    }
                } else {
                    rewardedVideoAd.show();
                }

            } else if (TiddaPersonalizedAd.bCBInitDone && chartboostRewarded.isCached()) {
                chartboostRewarded.show();
            } else {  bVideoAdComplete=false;
            }
        } else {
            // Without consent Chartboost is the only fallback.
            if (TiddaPersonalizedAd.bCBInitDone && chartboostRewarded.isCached()) {
                chartboostRewarded.show();
            } else {
                bVideoAdComplete=false;
            }
        }
    }

    /**
     * True only when the last Facebook video played to the end since showAd; AdMob and Chartboost
     * rewards do not set it.
     */
    public static boolean isAdViewCompleted() {
        return bVideoAdComplete;
    }


    /**
     * Checks Chartboost, then Facebook, then AdMob, starting a load for each network found empty.
     * Example: Chartboost not cached, consent given, Facebook not loaded: a Facebook load starts,
     * then it returns true if an AdMob ad is held, otherwise it requests one and returns false.
     */
    public static boolean isAdAvailable() {
        boolean isAvailable = false;
        try {
            // chartboostRewarded is touched only after its SDK init, since it is null before.
            isAvailable = TiddaPersonalizedAd.bCBInitDone ? chartboostRewarded.isCached() : false;
            if (TiddaPersonalizedAd.bCBInitDone && !isAvailable) {
                chartboostRewarded.cache();
            }
            if (!isAvailable && isConsentGiven) {
                if (rewardedVideoAd.isAdInvalidated()) {
                    FBAdAvailable = false;
                }
                if (!FBAdAvailable) {
                    // Starts a Facebook load unless one is still in progress.
                    IncentiveAds.loadFBAd(theActivity, isConsentGiven);
                } else {
                    return  true;
                }
            }
            else
            {
                // Reached when Chartboost is ready or consent is absent; with consent it still
                // keeps a Facebook ad loading for later shows.
                if (isConsentGiven) {
                    if (rewardedVideoAd.isAdInvalidated()) {
                        FBAdAvailable = false;
                    }
                    if (!FBAdAvailable) {
                        IncentiveAds.loadFBAd(theActivity, isConsentGiven);
                    }
                }
            }
            // The AdMob check runs only when Chartboost is not ready.
            if (!isAvailable) {
                if (mRewardedVideoAd != null) {
                    return  true;
                } else {
                    loadRewardedVideoAd();
                }
            }
        } catch (Exception ex) {
            // report whatever availability was determined before the failure
        }
        return isAvailable;
    }

    /**
     * The videoKey passed here becomes the interstitial unit id that loadADBInterstitial uses.
     */
    static void initRewardedInterstitial(Activity activity, String videoKey, boolean isConsentGiven) {
        interstitial_ID = videoKey;
        theActivity = activity;
        IncentiveAds.isConsentGiven = isConsentGiven;
        loadADBInterstitial();
    }





    /**
     * Unlike the rewarded video path, this request carries no non-personalized extra whatever the
     * consent flag says.
     */
    public static void loadADBInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        RewardedInterstitialAd.load(theActivity, interstitial_ID,
                adRequest, new RewardedInterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(RewardedInterstitialAd ad) {
                        rewardedInterstitialAd = ad;
                        Log.e(TAG, "onAdLoaded");

                        rewardedInterstitialAd.setFullScreenContentCallback(
                                new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        // Called when ad fails to show.
                                        rewardedInterstitialAd = null;
                                        Log.i(TAG, "onAdFailedToShowFullScreenContent");
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {
                                        // Called when ad is shown.
                                        Log.i(TAG, "onAdShowedFullScreenContent");
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        // Called when ad is dismissed.
                                        Log.i(TAG, "onAdDismissedFullScreenContent");
                                        // Don't forget to set the ad reference to null so you
                                        // don't show the ad a second time.
                                        rewardedInterstitialAd = null;
                                        // Dismissal clears the reference and chains the next load,
                                        // so a fresh interstitial follows every completed show.
                                        loadADBInterstitial();
                                    }
                                });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "onAdFailedToLoad");
                        // Failure leaves none held and starts no retry; another load happens only
                        // when this method is called again.
                        rewardedInterstitialAd = null;
                    }
                });
    }

    public static boolean isInterstitalAvailable() {
        // Availability is just whether a loaded interstitial is held.
        if (rewardedInterstitialAd != null) {
            return true;
        }
        return  false;
    }

    public static void showInterstitalAd() {
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd.show(theActivity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (listnerInterstitial != null) {
                        // Clears the reference on reward only when a listener is set; the
                        // dismissal callback clears it in any case and starts a reload.
                        rewardedInterstitialAd = null;
                        listnerInterstitial.onAdEnd();
                    }

                }
            });


        }
    }
}
