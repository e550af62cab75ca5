/*
 * Loads and shows a single landscape app-open ad with the Google Mobile Ads SDK, and reports its
 * state to callers through integer status codes. The constructor registers the instance for
 * activity callbacks and process lifecycle events. Each activity creation enables ads and
 * schedules one fetch on the UI thread, while start and resume record the activity that will host
 * the ad. fetchAd loads an ad when none is held and consent allows requests, and its callback
 * stores the ad and marks the request as returned. showAdIfAvailable displays the held ad, and
 * dismissal or a failed show clears it and hands control to FSAds.LaunchMenuScreen.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.ts.nw.FSAds;

import java.util.Timer;
import java.util.TimerTask;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";    //App Open Ads

    private static final String LOG_TAG = "AppOpenManager";

    /**
     * Stored statically so the static fetchAd can reach the application context for the consent
     * check and the load. Only the constructor sets it, so an instance must exist before fetchAd
     * runs.
     */
    private static MyApplication myApplication;
    /**
     * Host activity for show, set on start and resume.
     */
    private static Activity currentActivity;
    private static AppOpenAd appOpenAd = null;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Set true by onAdShowedFullScreenContent and false on dismissal; it keeps showAdIfAvailable
     * and isAppOpenAd from offering an ad already on screen.
     */
    private static boolean isShowingAd = false;
    private long loadTime = 0;
    public static boolean bAdEnabled = false;   //This tells whether the ad controller has initiated ad loading or not.
    /**
     * Per-instance guard so each activity creation triggers at most one fetch from its timer.
     */
    boolean bFetchCalled = false;
    /**
     * Only ever set to true, by either load callback.
     */
    static boolean isAppOpenAdReturned = false;  //This tells whether this ad has returned with success or error.

    public AppOpenManager(MyApplication myApplication) {
        AppOpenManager.myApplication = myApplication;
        AppOpenManager.myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Int form of bAdEnabled: 1 after any activity has been created, else 0.
     */
    public static int isAppOpenAdEnabled(){
        if(bAdEnabled){
            Log.d(LOG_TAG, "isAppOpenAdEnabled == true ret 1");
            return 1;
        }
        else {
            Log.d(LOG_TAG, "isAppOpenAdEnabled == false ret 0");
            return 0;
        }
    }

    /**
     * Returns 3 while ads are enabled but the load has not returned, 1 when a loaded ad is held
     * and not showing, and 0 otherwise. For example, before any activity is created bAdEnabled is
     * false, so the first branch is skipped and, with no ad held, the result is 0.
     */
    public static int isAppOpenAd(){
        Log.d(LOG_TAG, "isAppOpenAd");
        if(!isAppOpenAdReturned && bAdEnabled){
            Log.d(LOG_TAG, "isAppOpenAdReturned == true ret 3");
            return 3;
        }
        else {
            Log.d(LOG_TAG, "isAppOpenAdReturned == true");
            if(!isShowingAd && isAdAvailable()) {
                Log.d(LOG_TAG, "isAppOpenAdReturned == true ret 1");
                return 1;
            }
            else {
                Log.d(LOG_TAG, "isAppOpenAdReturned == true ret 0");
                return 0;
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @SuppressWarnings({"unused"})
    public void onStart() {
        // A process-wide start only logs; nothing is shown from here.
        Log.d(LOG_TAG, "onStart");
    }

    public static void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (!isShowingAd && isAdAvailable()) {
            Log.d(LOG_TAG, "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            AppOpenManager.appOpenAd = null;
                            isShowingAd = false;

                            // After the ad closes, the game moves on to its menu screen.
                            FSAds.LaunchMenuScreen();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // A failed show also drops the ad and still launches the menu, so the
                            // game goes on without it.
                            AppOpenManager.appOpenAd = null;
                            FSAds.LaunchMenuScreen();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            isShowingAd = true;
                        }
                    };

            // The callback is attached before show so that the show and dismiss events reach it.
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

        } else {
            Log.d(LOG_TAG, "Can not show ad.");
        }
    }

    static public void fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable()) {
            return;
        }

        // A fresh callback is built on each call that gets past the availability check.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        AppOpenManager.appOpenAd = ad;
                        isAppOpenAdReturned = true;
                        Log.d(LOG_TAG, "Ad loaded");
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failed load leaves appOpenAd null but still marks the request as
                        // returned, so isAppOpenAd moves from 3 to 0.
                        isAppOpenAdReturned = true;
                        Log.d(LOG_TAG, "Ad load error " + loadAdError.toString());
                    }
                };

        // Without consent no request is sent, no callback fires and isAppOpenAdReturned keeps its
        // value.
        if(ConsentManager.getInstance(myApplication.getApplicationContext()).canRequestAds()) {
            AdRequest request = getAdRequest();
            AppOpenAd.load(
                    myApplication, AD_UNIT_ID, request,
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE, loadCallback);
        }
    }

    private static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    /** Check if ad exists and can be shown. */
    public static boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Log.d(LOG_TAG, "onActivityCreated");
        bAdEnabled = true;
        // The timer's first run has a zero delay and hops to the UI thread to fetch.
        Timer timer = new Timer();
        bFetchCalled = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cancelling on the first run stops the 6000 ms repeat; bFetchCalled
                        // covers a second tick that fires before this runnable reaches the UI
                        // thread.
                        timer.cancel();
                        if(!bFetchCalled) {
                            bFetchCalled = true;
                            fetchAd();
                        }
                    }
                });
            }
        }, 0, 6000);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityStarted");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        Log.d(LOG_TAG, "onActivityResumed");
    }

    @Override
    public void onActivityStopped(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when the current activity is destroyed, until the next start or resume sets it again.
        if (currentActivity == activity) currentActivity = null;
        Log.d(LOG_TAG, "onActivityDestroyed");
    }
}
