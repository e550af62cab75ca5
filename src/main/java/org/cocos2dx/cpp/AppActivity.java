/*
 * The game's main activity, which sets up ad hosting over the Cocos2d-x view. onCreate adds a
 * full-screen FrameLayout that FSAds keeps and clears any banner holder left from an earlier
 * activity. It then creates the interstitial and Chartboost helper, starts the cross-promotion
 * feed and hands the activity to FSAds. updateBannerAd builds the banner inside that layout the
 * first time it is asked. Activity results and destruction are passed on to FSAds.
 */
package org.cocos2dx.cpp;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ts.ads.TiddaPersonalizedAd;
import com.ts.nw.FSAds;
import com.ts.social.Crosspromotion;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    /**
     * Static and read by tests; each onCreate replaces it with a helper bound to the new activity.
     */
    public static TiddaPersonalizedAd adUtility;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FSAds.layout = new FrameLayout(this);
        // After a restart the old banner holder belongs to the old layout, so it is reset here and
        // updateBannerAd builds a new one in the new layout.
        FSAds.adLayout = null;
        addContentView(FSAds.layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adUtility = new TiddaPersonalizedAd(this);
        Crosspromotion.loadFeed(this);
        FSAds.init(this);
    }

    /**
     * 0 hides the banner, 1 shows it at the top and 2 at the bottom; the banner is made and loaded
     * on first use.
     */
    public void updateBannerAd(int position) {
        // The banner holder is null until the first call, so the AdView is created and loaded only
        // once per activity.
        if (FSAds.adLayout == null) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(BANNER_AD_UNIT_ID);
            FSAds.adLayout = new LinearLayout(this);
            FSAds.adLayout.addView(adView);
            // The holder gets FrameLayout params here, which the cast below depends on when it
            // sets gravity.
            FSAds.layout.addView(FSAds.adLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adView.loadAd(new AdRequest.Builder().build());
        }
        // Position 0 sets GONE but keeps the AdView, so a later call with 1 or 2 shows the same
        // banner without a new load.
        if (position == 0) {
            FSAds.adLayout.setVisibility(View.GONE);
            return;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) FSAds.adLayout.getLayoutParams();
        // For example, position 2 gives BOTTOM | CENTER_HORIZONTAL, and any value other than 0 or
        // 1 also places the banner at the bottom.
        params.gravity = (position == 1 ? Gravity.TOP : Gravity.BOTTOM) | Gravity.CENTER_HORIZONTAL;
        FSAds.adLayout.setLayoutParams(params);
        FSAds.adLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FSAds.activityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // FSAds is cleaned up before the base class tears the activity down.
        FSAds.destroy();
        super.onDestroy();
    }
}
