/*
 * Checks with Robolectric that an interstitial loads after launch, that asking FSAds to show ad 1
 * uses it, and that a different ad instance then takes its place in
 * TiddaPersonalizedAd.interstitialAd.
 */
package com.ts.ads;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ts.nw.FSAds;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class InterstitialTest {
    @Test
    public void interstitialShowsAndTheNextLoads() {
        Host.launch();
        assertTrue(Host.idleUntil(() -> AppActivity.adUtility.interstitialAd != null));
        InterstitialAd first = AppActivity.adUtility.interstitialAd;

        FSAds.showFSAds(1);
        assertTrue(Host.idleUntil(() -> AppActivity.adUtility.interstitialAd != null));
        assertNotSame(first, AppActivity.adUtility.interstitialAd);
    }
}
