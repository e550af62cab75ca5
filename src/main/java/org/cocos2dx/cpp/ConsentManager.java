package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The player's answer to the ad consent dialog; ads may be requested until the player refuses.
 */
public class ConsentManager {
    private final SharedPreferences prefs;

    private ConsentManager(Context context) {
        prefs = context.getSharedPreferences("consent", Context.MODE_PRIVATE);
    }

    /**
     * The answer lives in SharedPreferences, so every instance reads the same one.
     */
    public static ConsentManager getInstance(Context context) {
        return new ConsentManager(context.getApplicationContext());
    }

    public boolean canRequestAds() {
        return prefs.getBoolean("canRequestAds", true);
    }

    public void setCanRequestAds(boolean canRequestAds) {
        prefs.edit().putBoolean("canRequestAds", canRequestAds).apply();
    }
}
