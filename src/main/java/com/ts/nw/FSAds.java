/*
 * Connects the Cocos2d-x native game code to Android services through static methods that the
 * native side calls, with results returned through the native Api* methods. Work runs on the UI
 * thread, on background threads or as Play Billing callbacks, and every native callback is
 * dispatched onto the GL thread through runOnGLThread or queueEvent. init must run first because
 * almost every method uses theActivity, and the casts expect it to be a Cocos2dxActivity. The
 * instance state (billing client, chat controller, wait dialog, requested pack) is reached through
 * the single selfObj. Bonus-notification timing and the alarm id are kept in usageDB, so they
 * survive restarts.
 */
package com.ts.nw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.ts.ads.TiddaPersonalizedAd;
import com.ts.housie.R;
import com.ts.housie.TimeAlarm;
import com.ts.housie.Utility;
import com.ts.social.AppRater;
import com.ts.social.Crosspromotion;
import com.ts.social.TiddaUtility;
import com.ts.social.listnerCompleted;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

import org.cocos2dx.cpp.AppActivity;
import org.cocos2dx.cpp.AppOpenManager;
import org.cocos2dx.cpp.usageDB;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class FSAds {
    static final int RC_REQUEST = 10001;
    public static FrameLayout layout = null;
    /**
     * Created on the first Google purchase request and reused by later ones; destroy ends its
     * connection.
     */
    BillingClient billingClient = null;
    /**
     * Product id of the pack being bought; initGoogleBilling changes it only when the pack size
     * matches one of its six known sizes, otherwise the previous id stays.
     */
    String googleSKU = "bingo.gems20";
    /**
     * Pack size of the latest request; handlePurchase credits this number rather than anything
     * read from the purchase, and values above 50000 mark a non-consumable unlock.
     */
    int googleNumber = 20;
    public static LinearLayout adLayout = null;
    /**
     * Store selected by the last showInAppPurchase call with id 1, 2, 3 or 5; other ids leave it
     * unchanged.
     */
    public static int market = 1;
    /**
     * Single instance through which the static methods reach the billing client, chat controller
     * and wait dialog.
     */
    public static FSAds selfObj = new FSAds();
    /**
     * Set by init; the casts elsewhere require a Cocos2dxActivity, and showAds further requires an
     * AppActivity.
     */
    public static Activity theActivity = null;
    public static int amazonNumber = 20;
    /**
     * "Please wait" dialog opened by initGoogleBilling; purchase outcome callbacks dismiss it when
     * it is set.
     */
    AlertDialog waitDlg = null;
    ChatController chatServer = new ChatController();
    private static final String TAG = "FSAds";
    /**
     * Returned to the native side as decimal strings by getRewardType, getRewardCoins,
     * getRewardSpins and getOpenAds.
     */
    public static int reward_type = 0, nRewardCoins = 30, nRewardSpin = 2, nOpenAds = 0;
    /**
     * videoAdCode holds the adCode of the last showVideoAd call and is echoed back with the reward
     * when an ad finishes.
     */
    static int VideoAdIncentive = 0, videoAdCode = 0;
    /**
     * When rewardedInterstitial is 1, showVideoAd tries the rewarded interstitial before the
     * rewarded video.
     */
    public static int DownloadStore = 0, rewardedInterstitial = 0;
    static boolean bVideoAdComplete = false;

    /**
     * Current socket connection made by connectServer; null when not connected, which makes
     * bingoCommand a no-op.
     */
    static TiddaRestService networkAdapter = null;
    /**
     * Context from the latest checkMaxBonus call, read by that call's background thread.
     */
    public static Context context1 = null;
    /**
     * Request code of the bonus alarm's PendingIntent; it is loaded from or saved to usageDB so
     * that every reschedule reuses the same code and replaces the pending alarm.
     */
    static int alarm_id = 192838;

    /**
     * Builds the path of profile_pic.png under TiddaUtility.getFilePath and makes sure the file
     * exists, returning the full path, or the empty string if any step throws, which callers treat
     * as failure.
     */
    static String getProfilePicPath() {
        String filename = "";
        String fileDir = TiddaUtility.getFilePath(theActivity);
        fileDir = fileDir + "/profile_pic" + ".png";
        try {
            Log.d("Bingo", fileDir);
            File file = new File(fileDir);
            // Parent folders are created first so that createNewFile has a directory to create the
            // file in.
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                Log.d("Bingo", "file exist ");
                file.mkdirs();
                // When creation reports false, the path is deleted and creation tried once more;
                // the path is returned even if this second try also fails.
                boolean bSuccess = file.createNewFile();
                if (!bSuccess) {
                    Log.d("Bingo", "unable to create file");
                    file.delete();
                    file.createNewFile();
                }
            }
            filename = fileDir;
        } catch (Exception ex) {
            Log.d("Bingo", ex.getMessage());
        }
        return filename;//We must return the full path
    }

    /**
     * Handles the results started by takePic (code 31) and showBrowse (code 35), saving the image
     * as a PNG of at most 150 pixels per side and reporting true or false to native. Returns true
     * only for code 31; code 35 is handled but returns false, and other codes are ignored.
     */
    public static boolean activityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Bingo", "requestCode " + requestCode);//requestCode = 31 for camera and 35 for gallery
        if (requestCode == 31)
        {
            try {
                String strPath = getProfilePicPath();
                Log.d("strPath", "strPath " + strPath);
                if (strPath == "")
                    sendResultToCocos(false);
                else {
                    // The capture intent in takePic sets no output location, so the camera returns
                    // only a small thumbnail Bitmap in the "data" extra; a cancelled capture gives
                    // null data, which throws here and is reported as false by the catch.
                    Bundle extras = data.getExtras();
                    Bitmap bitmap = (Bitmap) extras.get("data");
                    bitmap = scaleDown(bitmap, 150, true);
                    FileOutputStream fOut = new FileOutputStream(strPath);
                    // PNG is lossless, so the quality value 80 is ignored by compress.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                    // The bitmap is recycled right after writing and must not be touched
                    // afterwards.
                    bitmap.recycle();
                    fOut.close();
                    sendResultToCocos(true);
                }
            } catch (Exception ex) {
                sendResultToCocos(false);
            }
            return true;
        } else if (requestCode == 35) {
            // A cancelled picker returns null data or no URI, and that is reported as failure
            // without opening any file.
            if ((data == null) || data.getData() == null)
                sendResultToCocos(false);
            else {
                Uri selectedImage = data.getData();
                try {
                    // Decodes the full-size picture from the content resolver; any decode or write
                    // error lands in the catch and reports false.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(theActivity.getContentResolver(), selectedImage);
                    String strPath = getProfilePicPath();
                    bitmap = scaleDown(bitmap, 150, true);
                    FileOutputStream fOut = new FileOutputStream(strPath);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
                    bitmap.recycle();
                    fOut.close();

                    sendResultToCocos(true);
                } catch (Exception ex) {
                    sendResultToCocos(false);
                }
            }
        }
        return false;
    }

    /**
     * Scales to fit a square of maxImageSize while keeping the aspect ratio, using the smaller of
     * the two side ratios. A 600x400 image gives ratio min(0.25, 0.375) = 0.25, so 150x100; a
     * 100x50 image gives ratio 1.5, so it is enlarged to 150x75.
     */
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize,
                                   boolean filter) {
        float ratio = Math.min(
                maxImageSize / realImage.getWidth(),
                maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());

        return Bitmap.createScaledBitmap(realImage, width,
                height, filter);
    }

    /**
     * Reports the profile-picture outcome as "true" or "false" by hopping to the GL thread,
     * waiting 500 ms on the GL view and then queueing the native call as a GL event.
     */
    static void sendResultToCocos(final boolean flag) {
        ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {

            @Override
            public void run() {
                Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                            @Override
                            public void run() {
                                if (flag == true)
                                    FSAds.ApiProfilePicResponse("true");
                                else
                                    FSAds.ApiProfilePicResponse("false");


                            }
                        });

                    }
                }, 500);
            }
        });
    }

    public FSAds() {

    }

    public void configDeveloperInfo(Hashtable<String, String> developerInfo) {
    }

    public static void updateDownloadCount(String strlink, String url, int type)
    {
    }

    /**
     * Ends the billing connection only when one was created, then disconnects the chat server.
     */
    public static void destroy() {
        if (selfObj.billingClient != null) {
            selfObj.billingClient.endConnection();
        }
        selfObj.chatServer.disconnectServer();
    }

    /**
     * Must be called before the other methods; it stores the activity, re-arms the bonus alarm
     * from the saved timing and starts chat if its listener isn't set yet.
     */
    public static void init(Activity act) {
        theActivity = act;
        scheduledNotification(2, 0, theActivity);
        initChat();
    }

    /**
     * Resolves the cross-promotion launch URL on the UI thread; an empty URL does nothing,
     * otherwise the store page opens and the click is recorded.
     */
    public static void showCrossAd(final int adId, final int adStore) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String url = Crosspromotion.getLaunchUrl(theActivity, adId);
                if (url.compareTo("") != 0) {
                    showAppDownload(url, adStore);
                    Crosspromotion.updateClick(theActivity, url, adStore);
                }
            }
        });
    }

    /**
     * adType 1 shows the full-screen ad through AppActivity.adUtility; any other value shows an
     * app-open ad if one is available.
     */
    public static void showFSAds(final int adType) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adType == 1) {
                    AppActivity.adUtility.ShowFSAd6();
                } else {
                    AppOpenManager.showAdIfAvailable();
                }
            }
        });
    }

    public static void showAds(final int position) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((AppActivity) theActivity).updateBannerAd(position);
            }
        });
    }

    /**
     * market is set on the calling thread, while title and package are set on the UI thread just
     * before app_launched, which reads them.
     */
    public static void showAppRating(final String Title, final String g_id, int market1) {
        AppRater.market = market1;
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppRater.APP_TITLE = Title;
                AppRater.APP_PNAME = g_id;
                AppRater.app_launched(theActivity);
            }
        });
    }

    /**
     * Posts jsonString to requestUrl on a new thread with a fresh TiddaRestService on port 8200.
     * The response body, or the empty string if anything throws, is passed to ApiHTTPResponse on
     * the GL thread together with the unchanged key.
     */
    public static void ExecuteRequest(final String requestUrl, final String jsonString, final String key) {
        new Thread() {
            public void run() {
                try {
                    Log.d("rest", requestUrl);
                    Log.d("rest", jsonString);
                    com.ts.social.TiddaRestService net = new com.ts.social.TiddaRestService(Utility.restServer);
                    net.port = 8200;
                    // Newlines are stripped from the JSON before sending.
                    net.jsonData = jsonString.replace("\n", "");
                    net.executePostRequest(requestUrl);
                    Log.d("Out", net.outJson);
                    final String out = net.outJson;
                    ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {

                        @Override
                        public void run() {
                            FSAds.ApiHTTPResponse(key, out);
                        }
                    });
                    return;
                } catch (Exception ex) {
                    ((Cocos2dxActivity) theActivity).runOnGLThread(() -> FSAds.ApiHTTPResponse(key, ""));
                }
            }
        }.start();
    }

    /**
     * Saves the on/off flag that checkMaxBonus reads. Turning it on re-arms the alarm; turning it
     * off cancels only the shown notification with the saved id, and the alarm stays set, but
     * checkMaxBonus sees the flag when the alarm fires and cancels instead of notifying.
     */
    public static void setBonusNotification(int isEnabled)
    {
        // usageDB needs its path set before any read or write.
        usageDB.dbPath=Utility.dbPath;
        usageDB.updateValue("bonustnotification", "" + isEnabled);
        if(isEnabled == 1)
        {
            scheduledNotification(2, 0, theActivity);
        }
        else
        {
            String strValue = usageDB.getValue("notificationId", "0");
            // With no saved id, the default "0" is cancelled.
            int nId = Integer.parseInt(strValue);
            NotificationManager manager = (NotificationManager) theActivity.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(nId);
        }
    }

    /**
     * Starts a new bonus period now and saves its length in milliseconds, then re-arms the alarm.
     * For example 1 hour 30 minutes gives 90 minutes, so 5,400,000 ms; the product is computed in
     * int, so totals up to 35791 minutes fit.
     */
    public static void scheduledNotification1(int nHour, int nMinutes) {
        long scheduledat = System.currentTimeMillis();
        usageDB.updateValue("scheduledat", "" + scheduledat);
        int ntotalMinutes = (nHour * 60) + nMinutes;
        long bonusduration = ntotalMinutes * 60 * 1000;
        usageDB.updateValue("bonusduration", "" + bonusduration);
        scheduledNotification(2, 0, theActivity);
    }

    /**
     * Arms the bonus alarm from the saved period start and length rather than from fixed hours.
     * Remaining time is converted to whole minutes, split into hours and minutes, then given 1
     * extra hour and 5 extra minutes. For example, a 3 hour period started 1 hour ago leaves 120
     * minutes, so hh 2 and mm 5, and the alarm fires in 3 h 5 min.
     */
    public static void scheduledNotification(int nHour, int nMinutes, Context context) {
        //calculate the total time left in user time
        usageDB.dbPath = Utility.dbPath;
        String strValue = usageDB.getValue("scheduledat", "0");
        String strbonus = usageDB.getValue("bonusduration", "0");

        long scheduledat = Long.parseLong(strValue);
        long bonusduration = Long.parseLong(strbonus);
        long currentTime = System.currentTimeMillis();
        long nTimeLeft = bonusduration - (currentTime - scheduledat);
        // Integer division truncates toward zero, so up to 59,999 ms overdue still gives 0 and the
        // alarm fires in 1 h 5 min.
        nTimeLeft = nTimeLeft / (60 * 1000);
        long hh = nTimeLeft / 60;
        long mm = nTimeLeft % 60;
        mm = mm + 5;//5 extra minutes
        // An expired period, including the defaults of 0 start and 0 length, gives hh 12, so the
        // alarm fires 13 hours from now.
        if (nTimeLeft < 0) {
            hh = 12;
            mm = 0;
        }
        final int finalH = (int) (hh + 1);
        final int finalM = (int) mm;

        new Thread() {
            public void run() {
                String strAlarmId = usageDB.getValue("alarm_id", "");
                // No saved id means a new one is created and saved; later calls parse the saved
                // one, so they address the same alarm.
                if (strAlarmId == "") {
                    alarm_id = TiddaUtility.createID();
                    usageDB.updateValue("alarm_id", "" + alarm_id);
                } else
                    alarm_id = Integer.parseInt(strAlarmId);

                Calendar calendar = Calendar.getInstance();

                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.add(Calendar.HOUR, finalH);
                calendar.add(Calendar.MINUTE, finalM);
                AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                /* Creating an Intent, and setting the class which has to be called after the alarm is triggered */
                Intent intent = new Intent(context, TimeAlarm.class);
                // FLAG_UPDATE_CURRENT with the same request code and intent returns the existing
                // PendingIntent, so set below replaces the earlier alarm rather than adding one.
                // FLAG_IMMUTABLE is needed for apps targeting Android 12 or later.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(
                        context, alarm_id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                                | PendingIntent.FLAG_IMMUTABLE);

                // RTC_WAKEUP wakes the device at the wall-clock time; from API 19 set is inexact,
                // so delivery may be delayed.
                am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
            }
        }.start();
    }

    /**
     * Decides, on a background thread, whether to show the daily-bonus notification. The flag
     * defaults to "1", so notifications stay on until setBonusNotification turns them off.
     */
    public static void checkMaxBonus(Context context, Intent intent) {
        Log.e("checkMaxBonus", "checkMaxBonus begin 1");
        context1 = context;

        new Thread() {
            public void run() {
                Log.e("checkMaxBonus", "checkMaxBonus begin");
                usageDB.dbPath=Utility.dbPath;
                int nNotify = Integer.parseInt(usageDB.getValue("bonustnotification","1"));
                if (nNotify == 1) {
                    Intent notificationIntent = new Intent(context1, AppActivity.class);
                    // The notification opens AppActivity; scheduling right after re-arms the alarm
                    // from the saved period, so the chain keeps going while the flag stays on.
                    TiddaUtility.showFutureNotification(context1, "Bingo",
                            notificationIntent, R.drawable.icon32,
                            "You have got bonus tickets",
                            "Daily Bonus Tickets");
                    //schedule next bonus
                    scheduledNotification(6, 0, context1);
                } else {
                    String strValue = usageDB.getValue("notificationId", "0");
                    int nId = Integer.parseInt(strValue);
                    NotificationManager manager = (NotificationManager) context1.getSystemService(Context.NOTIFICATION_SERVICE);
                    manager.cancel(nId);
                }
                Log.e("checkMaxBonus", "checkMaxBonus end");
            }
        }.start();
    }

    /**
     * Builds the invitation text with the game code and a download link; market 3 and 2 choose
     * their own store links, and any other value uses the Play Store link.
     */
    public static void shareGameID(final String gameId, int market) {
        String strId = "You are invited in Housie Game Party, Join the party with game code: " + gameId + " \n Download Housie Super game from ";
        if (market == 3)
            strId = strId + "Amazon Store http://www.amazon.com/gp/mas/dl/android/com.ts.housie";
        else if (market == 2)
            strId = strId + "http://slideme.org/app/com.ts.housie";
        else
            strId = strId + "Google Play Store https://play.google.com/store/apps/details?id=com.ts.housie";

        final String data = strId;
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TiddaUtility.shareTextWithFriends(theActivity, "", data);
            }
        });
    }

    /**
     * market 3 and 2 open web store pages; every other value uses the market: scheme, which needs
     * an installed app that handles it. If nothing can handle the intent, the exception is caught
     * and nothing happens.
     */
    public static void showAppDownload(final String pkgName, final int market) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                    if (market == 3)
                        marketIntent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android/" + pkgName));
                    else if (market == 2)
                        marketIntent.setData(Uri.parse("http://slideme.org/app/" + pkgName));
                    else
                        marketIntent.setData(Uri.parse("market://details?id=" + pkgName));
                    theActivity.startActivity(marketIntent);
                } catch (Exception e) {
                }
            }
        });
    }

    //share app with friends
    public static void showAppSharing(final String strText, final String g_id, final int market) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TiddaUtility.shareAppWithFriends(theActivity, strText, g_id, market);
            }
        });
    }

    /**
     * Registers a receiver for connectivity broadcasts and always returns true. On each broadcast
     * EXTRA_NO_CONNECTIVITY decides the action: offline disconnects chat and clears its connected
     * flag, online starts it, and ApiNetworkConnect gets the connected state, the inverse of that
     * extra.
     */
    private static boolean checkInternetConnectivity() {
        BroadcastReceiver br = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.d("network", "Networkboardcast receiver");
                final boolean bCon = intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                theActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d("network", "started");
                        if (bCon) {
                            FSAds.selfObj.chatServer.disconnectServer();
                            FSAds.selfObj.chatServer.bConnected = false;
                        } else {
                            FSAds.selfObj.chatServer.startServer();
                        }
                        ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {

                            @Override
                            public void run() {
                                FSAds.ApiNetworkConnect(!bCon);
                            }
                        });
                    }
                });
            }
        };
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        theActivity.registerReceiver(br, intentFilter);
        return true;
    }

    /**
     * Native methods are implemented in the game's native library; the calls in this class reach
     * them on the GL thread.
     */
    public static native void ApiFBLogindResponse(String id, String name, String mail, int code);

    public static native void ApiInAppResponse(String cash);

    public static native void ApiInAppAdResponse(String rewardType, int id);

    private static native void ApiNetworkConnect(boolean flag);

    private static native void ApiMessage(int nType, String data);

    private static native void ApiConnectionStatus(String status);

    private static native void ApiResponse(String data);

    private static native void ApiHTTPResponse(String key, String data);

    private static native void ApiProfilePicResponse(String status);

    public static native void ApiLaunchMenuScreen(String data);

    /**
     * Registration runs on a new thread, and any exception there is silently dropped; the
     * receiver's callbacks still arrive on the main thread.
     */
    public static void getNetworkStatus() {
        new Thread() {
            public void run() {
                try {
                    checkInternetConnectivity();
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Sets up the rewarded video and rewarded interstitial ads and gives both the same completion
     * behaviour. When either ad ends, ApiInAppAdResponse receives IncentiveAds.VideoAdIncentive
     * and videoAdCode after a 500 ms delay on the GL thread, so showVideoAd must set those two
     * values before showing.
     */
    public static void initVideoAds(boolean isVideoshow) {
        IncentiveAds.init(theActivity, "com.ts.bingo", isVideoshow);
        IncentiveAds.listner = new listnerCompleted() {
            @Override
            public void onAdEnd() {
                theActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                                    @Override
                                    public void run() {
                                        FSAds.ApiInAppAdResponse("" + IncentiveAds.VideoAdIncentive, videoAdCode);
                                    }
                                });

                            }
                        }, 500);
                    }
                });
            }
        };
        IncentiveAds.initRewardedInterstitial(theActivity, "YOUR_AD_UNIT_ID",
                isVideoshow);
        IncentiveAds.listnerInterstitial = new listnerCompleted() {
            @Override
            public void onAdEnd() {
                theActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

                                    @Override
                                    public void run() {
                                        FSAds.ApiInAppAdResponse("" + IncentiveAds.VideoAdIncentive, videoAdCode);
                                    }
                                });

                            }
                        }, 500);
                    }
                });
            }
        };
    }

    /**
     * True when a rewarded video is loaded, otherwise when a rewarded interstitial is.
     */
    public static boolean isVideoAd() {
        boolean b = IncentiveAds.isAdAvailable();
        if (b == false)
            b = IncentiveAds.isInterstitalAvailable();
        return b;
    }

    /**
     * Reward and code are stored before the availability check so the completion listener can
     * report them; with no ad of either kind, nothing is shown and nothing is reported.
     */
    public static void showVideoAd(int adCode, int reward) {
        videoAdCode = adCode;
        IncentiveAds.VideoAdIncentive = reward;
        if (FSAds.isVideoAd() == false)
            return;
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Order of choice: interstitial first when rewardedInterstitial is 1, then
                    // rewarded video, then interstitial as a fallback; availability is checked
                    // again here because it can change before the UI thread runs.
                    if (rewardedInterstitial == 1 && IncentiveAds.isInterstitalAvailable()) {
                        Log.d("Video ads", "isInterstitalAvailable");
                        IncentiveAds.showInterstitalAd();
                    } else if (IncentiveAds.isAdAvailable()) {
                        Log.d("Video ads", "isAdAvailable");
                        IncentiveAds.showAd();
                    } else if (IncentiveAds.isInterstitalAvailable()) {
                        Log.d("Video ads", "isInterstitalAvailable");
                        IncentiveAds.showInterstitalAd();
                    } else
                        Log.d("Video ads", "no video ad available");
                } catch (Exception ex) {
                }
            }
        });
    }



    /**
     * Opens a fixed web page; if no app handles the intent, the exception is caught and nothing
     * happens.
     */
    public static void showFB() {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent marketIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio"));
                    theActivity.startActivity(marketIntent);
                } catch (Exception e) {
                }
            }
        });
    }


    //GooglePurchase
    public static void showInAppPurchase(final int id, final int number) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (id == 1) {
                    market = id;
                    selfObj.initGoogleBilling(number);
                } else if (id == 2) {
                    market = id;
                } else if (id == 3) {
                    market = id;
                    Log.d("inapp", "Amazon purchase");
                    selfObj.initAmazon(number);
                } else if (id == 5) {
                    market = id;
                    amazonNumber = number;
                }
            }
        });
    }

    //GooglePurchase
    void initGoogleBilling(int number) {
        if (number == 20)
            googleSKU = "com.ts.housie.gems20";
        else if (number == 45)
            googleSKU = "com.ts.housie.gems45";
        else if (number == 70)
            googleSKU = "com.ts.housie.gems70";
        else if (number == 100)
            googleSKU = "com.ts.housie.gems100";
        else if (number == 130)
            googleSKU = "com.ts.housie.gems130";
        else if (number == 180)
            googleSKU = "com.ts.housie.gems180";
        googleNumber = number;
        // The client and its purchase listener are built once; each later request only reconnects.
        if (billingClient == null) {
            PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
                    // Successful updates pass every returned purchase to handlePurchase;
                    // cancellation and other errors close the wait dialog and show a message.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            handlePurchase(purchase);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        if (waitDlg != null)
                            waitDlg.dismiss();
                        alert("Purchase is canceled!");
                    } else {
                        if (waitDlg != null)
                            waitDlg.dismiss();
                        complain("Failed to purchase selected item!");
                    }
                }
            };
            billingClient = BillingClient.newBuilder(theActivity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> skuList = new ArrayList<>();
                    skuList.add(googleSKU);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(@NonNull final BillingResult billingResult, @Nullable final List<SkuDetails> skuDetailsList) {
                            // An empty details list means the store does not know the product id.
                            if (skuDetailsList.size() > 0) {
                                final SkuDetails skuDetails = skuDetailsList.get(0);
                                //check already bought
                                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> all_Purchases) {
                                        int nCheck = 0;
                                        Purchase matchedPurchase = null;
                                        // Each purchase is compared by its first product id; if
                                        // several match, the last one is kept.
                                        for (int i = 0; i < all_Purchases.size(); i++) {
                                            ArrayList<String> arrSku = all_Purchases.get(i).getSkus();
                                            String purchaseId = "";
                                            if (arrSku.size() > 0)
                                                purchaseId = arrSku.get(0);
                                            if (purchaseId.equals(googleSKU)) {
                                                nCheck = 1;
                                                matchedPurchase = all_Purchases.get(i);
                                            }
                                        }
                                        // An owned but unconsumed pack goes straight to
                                        // handlePurchase, which consumes and credits it instead of
                                        // opening a second purchase.
                                        if (all_Purchases.size() > 0 && nCheck == 1)
                                            handlePurchase(matchedPurchase);
                                        else {
                                            //buy the product
                                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                                            billingClient.launchBillingFlow(theActivity, flowParams);
                                        }
                                    }
                                });
                            } else {
                                if (waitDlg != null)
                                    waitDlg.dismiss();
                                alert("Product not found!");
                            }
                        }
                    });
                } else {
                    if (waitDlg != null)
                        waitDlg.dismiss();
                    alert("Connection error!");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                if (waitDlg != null)
                    waitDlg.dismiss();
                alert("Connection error!");
            }
        });

        // The wait dialog is opened right after the connection request; every outcome callback
        // above dismisses it.
        AlertDialog.Builder builder = new AlertDialog.Builder(theActivity);
        builder.setMessage("Please wait for a moment.");
        builder.setNeutralButton("OK", null);
        waitDlg = builder.create();
        waitDlg.show();
    }

    /**
     * Completes a purchase in the PURCHASED state; pending purchases return without any change.
     * Remove-ad purchases and pack sizes above 50000 are acknowledged and kept, while all others
     * are consumed so they can be bought again.
     */
    void handlePurchase(@NonNull Purchase purchase) {
        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
            return;
        ArrayList<String> skus = purchase.getSkus();
        String purchaseId = "";
        if (skus.size() > 0)
            purchaseId = skus.get(0);
        // Example: googleNumber 60000 counts as an unlock and sends "60000" to native; a remove-ad
        // purchase with a normal size sends "1".
        boolean bAdRemoved = (purchaseId.equals("bingo.removead") || (googleNumber > 50000));
        if (bAdRemoved) {
            AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                }
            };
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Only unacknowledged purchases are acknowledged; the result listener does
                // nothing, and the success message and native update go ahead without waiting for
                // it.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
                }
            }
            theActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (waitDlg != null)
                        waitDlg.dismiss();
                    if (googleNumber > 50000)
                        alert("Theme unlocked successfully!");
                    else
                        alert("Ad Removed Successfully!");

                    ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {

                            Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (googleNumber > 50000)
                                                ApiInAppResponse("" + googleNumber);
                                            else
                                                ApiInAppResponse("1");
                                        }
                                    });

                                }
                            }, 500);
                        }
                    });


                }
            });
        } else {
            // The purchase is credited only after consumption succeeds; for example googleNumber
            // 45 shows "Successfully purchased 45Gems" and sends "45". On any other result code
            // nothing is shown and the wait dialog stays open.
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(@NonNull final BillingResult billingResult, @NonNull String purchaseToken)
                {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    {
                        theActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (waitDlg != null)
                                    waitDlg.dismiss();
                                alert("Successfully purchased " + googleNumber + "Gems");
                                ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ApiInAppResponse("" + googleNumber);
                                                    }
                                                });

                                            }
                                        }, 500);
                                    }
                                });

                            }
                        });
                    }
                }
            };
            billingClient.consumeAsync(consumeParams, listener);
        }
    }


    /**
     * Only records the requested count; no purchase flow starts here.
     */
    void initAmazon(int number) {
        Log.d("inapp", "initAmazon");
        amazonNumber = number;
    }

    public static void complain(String message) {
        alert("Error: " + message);
    }

    /**
     * Posts to the UI thread itself, so billing and background callbacks can call it; the dialog
     * can be closed only with its button.
     */
    static void alert(final String message) {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder bld = new AlertDialog.Builder(theActivity);
                bld.setMessage(message);
                bld.setNeutralButton("OK", null);
                bld.setCancelable(false);
                AlertDialog dlg = bld.create();
                dlg.show();
            }
        });
    }

    //chat server connection
    public static void initChat() {
        if (selfObj.chatServer.listner == null) {
            selfObj.chatServer.listner = new IChatListner() {
                @Override
                public void message(final String str) {
                    ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                        @Override
                                        public void run() {
                                            ApiMessage(-1, str);
                                        }
                                    });
                                }
                            }, 10);
                        }
                    });
                }

                @Override
                public void message(final int nPlayerId, final String str) {
                }
            };
            selfObj.chatServer.startServer();
        }
    }

    public static String getFileDir() {
        return TiddaUtility.getFilePath(theActivity);
    }

    /**
     * Sending runs on a new thread so the caller isn't blocked.
     */
    public static void sendChatMsg(final String groupId, final String strMessage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                selfObj.chatServer.sendMessage(groupId, strMessage);
            }
        }).start();
    }

    /**
     * Replaces any current connection with a new one to ip and port. The old adapter's listener is
     * cleared before disconnecting, so the replaced connection has no listener left to report
     * through.
     */
    public static void connectServer(final String ip, final int port) {
        if (networkAdapter != null) {
            networkAdapter.listner = null;
            networkAdapter.disconnect();
            networkAdapter = null;
        }
        networkAdapter = new TiddaRestService(ip);
        networkAdapter.port = port;
        networkAdapter.listner = new IServerData() {
            @Override
            public void dataRecieved(String data) {
                JSONObject jsonObject = null;
                try {
                    // Null or empty payloads are skipped; the payload must be JSON whose "data"
                    // field is passed to ApiResponse, and JSON errors are dropped.
                    if (data != null && data.compareTo("") != 0) {
                        jsonObject = new JSONObject(data);
                        final String strMsg = (String) jsonObject.get("data");
                        ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                            @Override
                            public void run() {
                                ApiResponse(strMsg);
                            }
                        });
                    }
                } catch (JSONException e) {
                }
            }

            // Coded messages go to ApiMessage with their code after a 2 ms delay on the GL view.
            @Override
            public void dataRecieved(int code, final String strMsg) {
                ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxGLSurfaceView.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                                    @Override
                                    public void run() {
                                        ApiMessage(code, strMsg);
                                    }
                                });
                            }
                        }, 2);
                    }
                });
            }

            @Override
            public void status(final boolean bVal) {
                ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Connection state reaches native as "1" for connected and "0" otherwise.
                        ApiConnectionStatus(bVal ? "1" : "0");
                    }
                });
            }
        };
        networkAdapter.connectServer();
    }

    /**
     * Tells native the connection is down with status "0" before detaching the listener and
     * closing the socket; this does nothing when there is no connection.
     */
    public static void disconnectServer() {
        if (networkAdapter != null) {
            networkAdapter.listner.status(false);
            networkAdapter.listner = null;
            networkAdapter.disconnect();
            networkAdapter = null;
        }
    }

    /**
     * Sends the command on a new thread; without a connection it does nothing, and errors are
     * silently dropped.
     */
    public static void bingoCommand(final int nCmd, final String data) {
        new Thread() {
            public void run() {
                try {
                    if (networkAdapter != null)
                        networkAdapter.executeCommand(nCmd, data);
                } catch (Exception ex) {
                }
            }
        }.start();

    }

    public static void ShowFBLogin(int nCnt) {

    }

    /**
     * Asks native to open the menu screen, passing "1" on the GL thread.
     */
    public static void LaunchMenuScreen()
    {
        ((Cocos2dxActivity) theActivity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                FSAds.ApiLaunchMenuScreen("1");
            }
        });

    }

    public static void showLearboard(String strId, int score) {

    }

    public static void showPrivacy() {
        TiddaUtility.showPrivacy(theActivity);
    }

    public static void logFirebaseEvent(String strName, String strData) {
    }

    public static void sendData(String strData) {
    }

    public static String Encrypt(String strTxt, String strSalt, String key) {
        return TiddaUtility.Encrypt(strTxt, strSalt, key);
    }

    public static String Decrypt(String strTxt, String strSalt, String key) {
        return TiddaUtility.Decrypt(strTxt, strSalt, key);
    }

    /**
     * Always reports "0".
     */
    public static String QueryConsent() {
        return "0";
    }

    public static void ShowConsent() {
        theActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TiddaPersonalizedAd.ShowModifyConsent(theActivity, "Housie Game");
            }
        });
    }

    /**
     * Request code 31 ties the result to the camera branch of activityResult, which reads the
     * thumbnail extra.
     */
    public static void takePic()
    {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        theActivity.startActivityForResult(intent, 31);
    }
    /**
     * Request code 35 ties the result to the gallery branch of activityResult; the chooser lets
     * the user pick any app that returns an image.
     */
    public static void showBrowse(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        theActivity.startActivityForResult(Intent.createChooser(intent,"Select Picture"), 35);
    }

    /**
     * These getters give the native side the reward settings as decimal strings.
     */
    public static String getRewardType()
    {
        return ""+reward_type;
    }

    public static String getRewardCoins()
    {
        return ""+nRewardCoins;
    }

    public static String getRewardSpins()
    {
        return "" + nRewardSpin;
    }
    public static String getOpenAds()
    {
        return "" + nOpenAds;
    }

    /**
     * Both app-open checks pass AppOpenManager's int result straight to the native caller.
     */
    public static int isAppOpenAd()
    {
        return AppOpenManager.isAppOpenAd();
    }

    public static int isAppOpenAdEnabled()
    {
        return AppOpenManager.isAppOpenAdEnabled();
    }
}
