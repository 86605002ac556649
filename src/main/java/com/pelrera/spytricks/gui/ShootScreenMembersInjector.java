/*
 * Dagger members injector for ShootScreen: create wraps a UserPreferences provider, and
 * injectMembers must run on a non-null screen before that screen reads userPrefs.
 */
package com.pelrera.spytricks.gui;

import com.pelrera.spytricks.account.UserPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets ShootScreen.userPrefs from the provider on each injection.
 */
public final class ShootScreenMembersInjector
    implements MembersInjector<ShootScreen>
{

    // The null check below is never performed
    private static final boolean assertionsOff;
    /**
     * Queried on every injectMembers call, never in the constructor.
     */
    private final Provider<UserPreferences> playerDataProvider;

    static 
    {
        assertionsOff = true;
    }

    public ShootScreenMembersInjector(Provider<UserPreferences> provider)
    {
        // Because the flag is set to true, a null provider is stored and fails only when
        // injectMembers calls get.
        if(!assertionsOff && provider == null)
        {
            throw new AssertionError();
        } else
        {
            playerDataProvider = provider;
            return;
        }
    }

    public static MembersInjector<ShootScreen> create(Provider<UserPreferences> provider)
    {
        return new ShootScreenMembersInjector(provider);
    }

    @Override
    public void injectMembers(ShootScreen shootscreen)
    {
        // A null screen is rejected before the provider is asked for anything.
        if(shootscreen == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            shootscreen.userPrefs = playerDataProvider.get();
            return;
        }
    }

}
