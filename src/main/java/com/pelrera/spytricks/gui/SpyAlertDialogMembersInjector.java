/*
 * Builds a dagger MembersInjector for SpyAlertDialog that fills two fields from providers.
 */
package com.pelrera.spytricks.gui;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.SoundPlayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpyAlertDialogMembersInjector implements MembersInjector<SpyAlertDialog> {
    /**
     * Set to true in the static block, so both null checks in the constructor always pass and
     * neither AssertionError is thrown.
     */
    private static final boolean $assertionsDisabled;
    private final Provider<SoundPlayer> dataProvider;
    private final Provider<UserPreferences> userProvider;

    static {
        $assertionsDisabled = true;
    }

    public SpyAlertDialogMembersInjector(Provider<SoundPlayer> dataProvider, Provider<UserPreferences> userProvider) {
        if ($assertionsDisabled || dataProvider != null) {
            this.dataProvider = dataProvider;
            if ($assertionsDisabled || userProvider != null) {
                this.userProvider = userProvider;
                return;
            }
            throw new AssertionError();
        }
        throw new AssertionError();
    }

    public static MembersInjector<SpyAlertDialog> create(Provider<SoundPlayer> dataProvider,
            Provider<UserPreferences> userProvider) {
        return new SpyAlertDialogMembersInjector(dataProvider, userProvider);
    }

    @Override
    public void injectMembers(SpyAlertDialog instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dismissCallback = dataProvider.get();
        instance.avatarLoader = userProvider.get();
    }
}
