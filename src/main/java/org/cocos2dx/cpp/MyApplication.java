package org.cocos2dx.cpp;

import android.app.Application;

import com.ts.housie.Utility;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // The game's database lies in this app's own databases folder, where DBHelper puts it.
        Utility.dbPath = getDatabasePath(Utility.dbName).getPath();
        new AppOpenManager(this);
    }
}
