package com.ts.social;

/**
 * Told when an ad has run to its end (for a rewarded ad: when the reward is earned).
 */
public interface listnerCompleted {
    void onAdEnd();
}
