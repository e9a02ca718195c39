/*
 * Plain stand-in for Crashlytics (com.crashlytics.sdk.android), which no registry serves: once
 * started it logs each uncaught exception before handing it to the handler that was there before.
 * Nothing is sent anywhere.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {

    @Override
    protected void onStart(Context context) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            Log.e("Crashlytics", "Crash in " + thread.getName(), error);
            if (previous != null) previous.uncaughtException(thread, error);
        });
    }
}
