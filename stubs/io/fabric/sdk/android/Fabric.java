// Stand-in for Fabric (not served by Maven Central): io.fabric.sdk.android.Fabric, keeping its kits in memory.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Fabric {
    public static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Context context;
    private final Map<Class<? extends Kit>, Kit> kits = new HashMap<>();

    private Fabric(Context context) {
        this.context = context;
    }

    public static synchronized Fabric with(Context context, Kit... kits) {
        if (singleton == null) {
            Context app = context.getApplicationContext();
            singleton = new Fabric(app != null ? app : context);
            for (Kit kit : kits) {
                kit.injectContext(singleton.context);
                singleton.kits.put(kit.getClass(), kit);
                Log.d(TAG, "Initializing " + kit.getIdentifier() + " [Version: " + kit.getVersion() + "]");
            }
        }
        return singleton;
    }

    public static boolean isInitialized() {
        return singleton != null;
    }

    public static <T extends Kit> T getKit(Class<T> cls) {
        // Before with() this returns null, unlike Fabric, which throws IllegalStateException; kits
        // here are only stored, never initialized.
        return singleton == null ? null : cls.cast(singleton.kits.get(cls));
    }
}
