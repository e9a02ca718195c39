/*
 * Plain stand-in for Fabric (io.fabric.sdk.android), which no registry serves: a kit that
 * Fabric.with starts once.
 */
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit {
    protected abstract void onStart(Context context);
}
