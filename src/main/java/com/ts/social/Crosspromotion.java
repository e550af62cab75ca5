package com.ts.social;

import android.app.Activity;
import android.util.Log;
import android.util.SparseArray;

import com.ts.housie.Utility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;

/**
 * The studio's other games, from the ad feed at Utility.adURL: a JSON array of
 * {"id": n, "url": "<package>"}.
 */
public class Crosspromotion {
    private static final String TAG = "Crosspromotion";
    static final SparseArray<String> games = new SparseArray<>();

    /**
     * Fetches the feed off the UI thread.
     */
    public static void loadFeed(Activity activity) {
        new Thread(() -> {
            try {
                JSONArray feed = new JSONArray(TiddaRestService.readText(new URL(Utility.adURL).openStream()));
                synchronized (games) {
                    games.clear();
                    for (int i = 0; i < feed.length(); i++) {
                        JSONObject game = feed.getJSONObject(i);
                        games.put(game.getInt("id"), game.getString("url"));
                    }
                }
            } catch (Exception ex) {
                Log.d(TAG, "ad feed: " + ex);
            }
        }).start();
    }

    /**
     * The package of promoted game adId, or "" when the feed has none.
     */
    public static String getLaunchUrl(Activity activity, int adId) {
        synchronized (games) {
            return games.get(adId, "");
        }
    }

    /**
     * Reports a click on a promoted game to the feed's server, off the UI thread.
     */
    public static void updateClick(Activity activity, final String url, final int store) {
        new Thread(() -> {
            try {
                TiddaRestService.readText(new URL(Utility.adURL + "&click=" + url + "&store=" + store).openStream());
            } catch (Exception ex) {
                Log.d(TAG, "click: " + ex);
            }
        }).start();
    }
}
