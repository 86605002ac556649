// Stand-in for Fabric (not served by Maven Central): io.fabric.sdk.android.Kit.
package io.fabric.sdk.android;

import android.content.Context;

public abstract class Kit<Result> {
    private Context context;

    void injectContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract String getIdentifier();

    public abstract String getVersion();
}
