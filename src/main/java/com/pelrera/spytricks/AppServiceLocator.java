/*
 * Returns Glide's request manager for a context, cast to ImageRequestManager.
 */
package com.pelrera.spytricks;

import android.content.Context;

public final class AppServiceLocator {
    public static ImageRequestManager getService(Context context) {
        return (ImageRequestManager) com.bumptech.glide.Glide.with(context);
    }
}
