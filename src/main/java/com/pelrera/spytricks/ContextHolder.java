/*
 * Wraps one Context, fixed at construction, for handing to the Dagger component.
 */
package com.pelrera.spytricks;

import android.content.Context;

public class ContextHolder {
    private Context context;

    ContextHolder(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
