// Stand-in for Chartboost (stubs/): SDK start-up, which always succeeds.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.callbacks.StartCallback;

public final class Chartboost {
    private Chartboost() {
    }

    /** Answers onStartCompleted(null) on the main looper. */
    public static void startWithAppId(Context context, String appId, String appSignature,
            StartCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onStartCompleted(null));
    }
}
