/*
 * Plain stand-in for Fabric (io.fabric.sdk.android), which no registry serves: with() starts the
 * given kits once per process and remembers them.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static final List<Kit> kits = new ArrayList<>();

    private Fabric() {
    }

    public static synchronized void with(Context context, Kit... given) {
        for (Kit kit : given) {
            kit.onStart(context.getApplicationContext());
            kits.add(kit);
        }
    }

    public static synchronized List<Kit> getKits() {
        return Collections.unmodifiableList(new ArrayList<>(kits));
    }
}
