/*
 * Creates a fresh SoundPlayer each time provideHelper is called.
 */
package com.pelrera.spytricks.modules;

import com.pelrera.spytricks.helpers.SoundPlayer;

public class ProviderModule {
    public SoundPlayer provideHelper() {
        return new SoundPlayer();
    }
}
