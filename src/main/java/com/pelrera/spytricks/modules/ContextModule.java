/*
 * Builds a UserPreferences from the Context given at construction; each call returns a new
 * instance.
 */
package com.pelrera.spytricks.modules;

import android.content.Context;

import com.pelrera.spytricks.account.UserPreferences;

public class ContextModule {
    private Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    UserPreferences provideAppStorage() {
        return new UserPreferences(context);
    }
}
