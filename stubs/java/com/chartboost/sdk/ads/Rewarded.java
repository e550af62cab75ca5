// Stand-in for Chartboost (stubs/): a rewarded ad at a location, cached before it is shown.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Mediation;
import com.chartboost.sdk.callbacks.RewardedCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.RewardEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Rewarded {
    /** When false, cache() answers onAdLoaded with a no-fill CacheError. */
    public static boolean fill = true;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final RewardedCallback callback;
    private boolean cached;

    public Rewarded(String location, RewardedCallback callback, Mediation mediation) {
        this.callback = callback;
    }

    public void cache() {
        boolean filled = fill;
        mainHandler.post(() -> {
            if (filled) {
                cached = true;
            }
            callback.onAdLoaded(new CacheEvent(), filled ? null : new CacheError());
        });
    }

    public boolean isCached() {
        return cached;
    }

    /** Plays a cached ad on the main looper; without one, reports onAdShown with a ShowError. */
    public void show() {
        boolean wasCached = cached;
        cached = false;
        mainHandler.post(() -> {
            ShowEvent event = new ShowEvent();
            if (!wasCached) {
                callback.onAdShown(event, new ShowError());
                return;
            }
            callback.onAdRequestedToShow(event);
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent());
            callback.onRewardEarned(new RewardEvent());
            callback.onAdDismiss(new DismissEvent());
        });
    }
}
