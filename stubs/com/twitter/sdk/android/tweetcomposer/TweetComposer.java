// Stand-in for Twitter Kit tweet composer (not served by Maven Central): com.twitter.sdk.android.tweetcomposer.TweetComposer, the Twitter app's share intent or the web intent.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds a share intent aimed at an installed Twitter app, or else a web tweet intent whose url
 * parameter is always empty. The text may be set at most once, and show starts whichever intent
 * was chosen.
 */
public class TweetComposer {
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s&url=%s";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";

    public static class Builder {
        private final Context context;
        private String text;

        public Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("Context must not be null.");
            }
            this.context = context;
        }

        public Builder text(String text) {
            if (text == null) {
                throw new IllegalArgumentException("text must not be null.");
            }
            if (this.text != null) {
                throw new IllegalStateException("text already set.");
            }
            this.text = text;
            return this;
        }

        public Intent createIntent() {
            Intent intent = createTwitterIntent();
            return intent != null ? intent : createWebIntent();
        }

        Intent createTwitterIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(text) ? "" : text);
            intent.setType("text/plain");
            PackageManager packageManager = context.getPackageManager();
            for (ResolveInfo info : packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE_NAME)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
            return null;
        }

        Intent createWebIntent() {
            String tweetUrl = String.format(WEB_INTENT, Uri.encode(text == null ? "" : text), "");
            return new Intent(Intent.ACTION_VIEW, Uri.parse(tweetUrl));
        }

        public void show() {
            context.startActivity(createIntent());
        }
    }
}
