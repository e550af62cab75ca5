// Stand-in for Google Mobile Ads (stubs/): an app open ad shown when the app comes to the foreground.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseFullScreenAd;

import java.util.Objects;

public class AppOpenAd extends BaseFullScreenAd {
    public static final int APP_OPEN_AD_ORIENTATION_LANDSCAPE = 2;

    private AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        answerLoad(callback, new AppOpenAd());
    }

    /** Shows over the given activity, which must not be null. */
    public void show(Activity activity) {
        Objects.requireNonNull(activity, "activity");
        present(null);
    }

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }
}
