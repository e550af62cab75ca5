/*
 * Drives the ad paths through FSAds, using the ad libraries' fill switches, and reads the game
 * callbacks recorded in ShadowFSAds.calls. The tests check that an app-open ad shows before the
 * menu launches and that the banner moves between top and bottom and hides. They also check that
 * rewarded videos come from AdMob, then Facebook, then Chartboost as each network runs out, with
 * the rewarded interstitial used when the game asks for it. The last test checks that the Facebook
 * ad loads while the game polls. Each test starts with the call log cleared and ends with every
 * network filling again.
 */
package com.ts.nw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.chartboost.sdk.ads.Rewarded;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ts.ads.TiddaPersonalizedAd;

import org.cocos2dx.cpp.AppOpenManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Before
    public void clear() {
        // The call log is shared by all tests, so it is cleared to keep one test's calls from
        // satisfying another test's checks.
        ShadowFSAds.calls.clear();
    }

    @After
    public void fillAgain() {
        // Tests turn fill off to starve a network. Restoring it here, even after a failed assert,
        // keeps the next test's loads working.
        AdRequest.fill = true;
        RewardedVideoAd.fill = true;
        Rewarded.fill = true;
        FSAds.rewardedInterstitial = 0;
    }

    @Test
    public void appOpenAdShowsThenTheMenuLaunches() {
        // Built before the game so that closing it later leaves the game's screen in front.
        ActivityController<Activity> earlier = Robolectric.buildActivity(Activity.class).setup();
        Host.launch();
        assertEquals(1, FSAds.isAppOpenAdEnabled());
        assertTrue(Host.idleUntil(() -> FSAds.isAppOpenAd() == 1));

        // An earlier screen closing leaves the game's screen to show the ad on.
        earlier.pause().stop().destroy();
        FSAds.showFSAds(0);
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiLaunchMenuScreen(1)")));
        // The app-open ad is used up once it has been shown.
        assertFalse(AppOpenManager.isAdAvailable());
    }

    @Test
    public void bannerGoesToTopAndBottomAndHides() {
        Host.launch();
        FSAds.showAds(1);
        assertTrue(FSAds.adLayout.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, FSAds.adLayout.getVisibility());
        // Masking with VERTICAL_GRAVITY_MASK drops the CENTER_HORIZONTAL part that updateBannerAd
        // also sets.
        assertEquals(Gravity.TOP, ((FrameLayout.LayoutParams) FSAds.adLayout.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        FSAds.showAds(2);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) FSAds.adLayout.getLayoutParams()).gravity & Gravity.VERTICAL_GRAVITY_MASK);

        FSAds.showAds(0);
        assertEquals(View.GONE, FSAds.adLayout.getVisibility());
    }

    @Test
    public void rewardedVideoGoesThroughEachNetworkInTurn() {
        Host.launch();
        assertTrue(Host.idleUntil(() -> TiddaPersonalizedAd.bCBInitDone));
        FSAds.initVideoAds(true);
        assertTrue(Host.idleUntil(() -> IncentiveAds.FBAdAvailable && IncentiveAds.chartboostRewarded.isCached()
                && IncentiveAds.isInterstitalAvailable() && FSAds.isVideoAd()));

        // AdMob first; its next load finds no ad.
        showVideoAd();
        // Set after the show, so only the reload that follows the AdMob ad just shown finds no
        // fill.
        AdRequest.fill = false;
        // The response carries showVideoAd's 7 and 30 in reverse order, so each step waits for
        // this exact text after clearing the log.
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppAdResponse(30, 7)")));
        assertTrue(IncentiveAds.FBAdAvailable);
        assertTrue(IncentiveAds.chartboostRewarded.isCached());

        // No AdMob ad held: Facebook.
        showVideoAd();
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppAdResponse(30, 7)")));
        assertFalse(IncentiveAds.FBAdAvailable);
        assertTrue(IncentiveAds.chartboostRewarded.isCached());

        // No Facebook ad either: Chartboost.
        RewardedVideoAd.fill = false;
        // With Facebook and Chartboost loads now failing, the Chartboost ad still cached is the
        // last rewarded video available.
        Rewarded.fill = false;
        showVideoAd();
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppAdResponse(30, 7)")));
        assertFalse(IncentiveAds.chartboostRewarded.isCached());

        // The rewarded interstitial, when the game asks for it.
        FSAds.rewardedInterstitial = 1;
        showVideoAd();
        assertTrue(Host.idleUntil(() -> ShadowFSAds.calls.contains("ApiInAppAdResponse(30, 7)")));
        assertFalse(IncentiveAds.isInterstitalAvailable());

        // Nothing loaded: nothing shows and the game gets nothing.
        showVideoAd();
        // A fixed wait: with every network empty there is no call to wait for, and the log must
        // still be empty afterwards.
        Host.idle(1000);
        assertTrue(ShadowFSAds.calls.isEmpty());
    }

    @Test
    public void facebookAdLoadsWhileTheGamePolls() {
        // AdMob and Chartboost find no fill, so only Facebook can make isVideoAd return true.
        AdRequest.fill = false;
        Rewarded.fill = false;
        Host.launch();
        assertTrue(Host.idleUntil(() -> TiddaPersonalizedAd.bCBInitDone));
        FSAds.initVideoAds(true);
        assertTrue(Host.idleUntil(FSAds::isVideoAd));
    }

    private static void showVideoAd() {
        ShadowFSAds.calls.clear();
        FSAds.showVideoAd(7, 30);
    }
}
