// Stand-in for Twitter Kit (not served by Maven Central): com.twitter.sdk.android.core.Twitter.
package com.twitter.sdk.android.core;

import android.content.Context;

/**
 * Keeps one shared instance that initialize creates once and getInstance returns.
 */
public class Twitter {
    private static Twitter instance;

    private final Context context;

    private Twitter(Context context) {
        this.context = context;
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Twitter(app != null ? app : context);
        }
    }

    public static synchronized Twitter getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Must initialize Twitter before using getInstance()");
        }
        return instance;
    }
}
