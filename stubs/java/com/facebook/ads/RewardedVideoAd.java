// Stand-in for Facebook Audience Network (stubs/): a rewarded video ad, usable for one show.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd implements Ad {
    /** When false, loads answer onError with a no-fill error. */
    public static boolean fill = true;
    /** A load answers after this long, as one over the network would. */
    private static final int LOAD_MILLIS = 300;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;
    private boolean used;
    private boolean destroyed;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadConfig config) {
        listener = config.listener;
        boolean filled = fill;
        mainHandler.postDelayed(() -> {
            if (destroyed) {
                return;
            }
            loaded = filled;
            used = false;
            if (listener == null) {
                return;
            }
            if (filled) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError("No fill"));
            }
        }, LOAD_MILLIS);
    }

    /** Returns false when no unused ad is loaded; otherwise plays it on the main looper. */
    public boolean show() {
        if (!loaded || isAdInvalidated()) {
            return false;
        }
        used = true;
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
                listener.onRewardedVideoCompleted();
                listener.onRewardedVideoClosed();
            }
        });
        return true;
    }

    public boolean isAdInvalidated() {
        return used || destroyed;
    }

    public void destroy() {
        destroyed = true;
    }

    public static final class LoadConfigBuilder {
        private RewardedVideoAdListener listener;

        public LoadConfigBuilder withAdListener(RewardedVideoAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }

    public static final class LoadConfig {
        private final RewardedVideoAdListener listener;

        private LoadConfig(RewardedVideoAdListener listener) {
            this.listener = listener;
        }
    }
}
