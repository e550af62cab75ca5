// Stand-in for Google Mobile Ads (stubs/): an interstitial ad without a reward.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseFullScreenAd;

public class InterstitialAd extends BaseFullScreenAd {
    private InterstitialAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback callback) {
        answerLoad(callback, new InterstitialAd());
    }

    public void show(Activity activity) {
        present(null);
    }
}
