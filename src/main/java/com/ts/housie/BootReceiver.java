/*
 * On each broadcast it receives, it calls FSAds.scheduledNotification with the arguments 2 and 0
 * and the given context.
 */
package com.ts.housie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ts.nw.FSAds;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        FSAds.scheduledNotification(2, 0, context);
    }
 }
