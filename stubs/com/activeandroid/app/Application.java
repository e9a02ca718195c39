/*
 * Stand-in for ActiveAndroid (com.michaelpardo:activeandroid), which no registry serves: a small
 * ORM over android.database.sqlite with only what this app's tables use. The Application opens the
 * database named by the manifest's AA_DB_NAME / AA_DB_VERSION meta-data.
 */
package com.activeandroid.app;

import com.activeandroid.Cache;

public class Application extends android.app.Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Cache.initialize(this);
    }

    @Override
    public void onTerminate() {
        Cache.dispose();
        super.onTerminate();
    }
}
