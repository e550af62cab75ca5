/*
 * Shows a rate-the-game dialog on each call to app_launched until the player taps Rate or No
 * thanks. Either choice sets a flag in the private "apprater" preferences, and that flag is
 * checked first on every call. Rate also opens the store page of APP_PNAME through FSAds, while
 * Later only closes the dialog, so the dialog returns on the next call.
 */
package com.ts.social;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ts.nw.FSAds;

/**
 * Asks the player to rate APP_TITLE; after Rate or No thanks it asks no more.
 */
public class AppRater {
    public static int market = 1;
    public static String APP_TITLE = "";
    public static String APP_PNAME = "";

    public static void app_launched(Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + APP_TITLE)
                .setMessage("If you enjoy playing " + APP_TITLE + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate", (dialog, which) -> {
                    // The flag is saved before the store opens, so the dialog stays away even if
                    // the player never comes back to rate.
                    prefs.edit().putBoolean("dontshowagain", true).apply();
                    FSAds.showAppDownload(APP_PNAME, market);
                })
                .setNeutralButton("Later", null)
                .setNegativeButton("No thanks", (dialog, which) -> prefs.edit().putBoolean("dontshowagain", true).apply())
                .show();
    }
}
