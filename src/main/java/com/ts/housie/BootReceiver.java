package com.ts.housie;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Every broadcast delivered here is accepted and ignored; nothing runs.
     */
    @Override
    public void onReceive(Context context, Intent intent) {

    }
 }
