/*
 * Static helpers the game calls for files, ids, notifications, sharing, the privacy page and text
 * encryption. showFutureNotification draws a fresh id from createID, uses it as both the
 * notification id and the PendingIntent request code, and saves it in usageDB. shareAppWithFriends
 * builds a store link and passes it to shareTextWithFriends, which opens the system chooser.
 * Encrypt and Decrypt both get their cipher from cipher, so the same salt and key must be given to
 * read back what was written; each returns "" on any failure.
 */
package com.ts.social;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import org.cocos2dx.cpp.usageDB;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TiddaUtility {
    private static final String TAG = "TiddaUtility";
    private static final String PRIVACY_URL = "https://www.studio.example/privacy.html";
    private static final SecureRandom random = new SecureRandom();

    /**
     * Returns the app's private files folder as an absolute path.
     */
    public static String getFilePath(Activity activity) {
        return activity.getFilesDir().getAbsolutePath();
    }

    /**
     * A new positive id, for alarms and notifications.
     */
    public static int createID() {
        // nextInt(MAX_VALUE - 1) gives a value from 0 to MAX_VALUE - 2, so the result runs from 1
        // to MAX_VALUE - 1 and is never 0 and never overflows.
        return 1 + random.nextInt(Integer.MAX_VALUE - 1);
    }

    /**
     * Shows a notification that opens intent when tapped, on the channel named channelName, and
     * keeps its id under "notificationId" so that it can be cancelled.
     */
    public static void showFutureNotification(Context context, String channelName, Intent intent, int icon, String text, String title) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int id = createID();
        Notification.Builder builder;
        // Notification channels exist only from Android O. Creating a channel that already exists
        // does not make a second one, so it is safe to create it on every call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, channelName);
        } else {
            builder = new Notification.Builder(context);
        }
        // NEW_TASK is needed because the context may not be an activity; CLEAR_TOP brings back a
        // running instance of the target activity instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        builder.setSmallIcon(icon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // Only the latest id is kept; each new notification overwrites the stored one.
        usageDB.updateValue("notificationId", "" + id);
        manager.notify(id, builder.build());
    }

    public static void shareTextWithFriends(Activity activity, String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /**
     * Shares text followed by the store page of package pkg: 3 Amazon, 2 SlideMe, else Google Play.
     */
    public static void shareAppWithFriends(Activity activity, String text, String pkg, int market) {
        String link;
        // Any market value other than 2 or 3, including 0 and 1, gives the Google Play link.
        if (market == 3)
            link = "http://www.amazon.com/gp/mas/dl/android/" + pkg;
        else if (market == 2)
            link = "http://slideme.org/app/" + pkg;
        else
            link = "https://play.google.com/store/apps/details?id=" + pkg;
        // The subject is empty, so the text carries both the message and the link, joined by one
        // space.
        shareTextWithFriends(activity, "", text + " " + link);
    }

    public static void showPrivacy(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
    }

    /**
     * AES of text with a key and IV derived from key and salt; Base64 text, or "" when it fails.
     */
    public static String Encrypt(String text, String salt, String key) {
        try {
            // Even an empty text encrypts to one 16-byte padding block, which Base64 turns into 24
            // characters.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, salt, key).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception ex) {
            Log.d(TAG, "Encrypt: " + ex);
            return "";
        }
    }

    public static String Decrypt(String text, String salt, String key) {
        try {
            // Text that is not valid Base64, or a wrong salt or key that fails the padding check,
            // ends in the catch and returns "".
            byte[] out = cipher(Cipher.DECRYPT_MODE, salt, key).doFinal(Base64.decode(text, Base64.NO_WRAP));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception ex) {
            Log.d(TAG, "Decrypt: " + ex);
            return "";
        }
    }

    /**
     * SHA-256 gives 32 bytes: the first 16 become the AES-128 key and the last 16 the IV. The same
     * salt and key therefore always give the same key and IV, which is what lets Decrypt undo
     * Encrypt.
     */
    static Cipher cipher(int mode, String salt, String key) throws Exception {
        // The salt's length goes first, so that no other split of the same characters gives this key.
        byte[] derived = MessageDigest.getInstance("SHA-256")
                .digest((salt.length() + ":" + salt + key).getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(derived, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(derived, 16, 32)));
        return cipher;
    }
}
