package com.pelrera.spytricks.gui;

import com.pelrera.spytricks.account.UserPreferences;

/**
 * Sets ShootScreen.playerData from the provider on each injection.
 */
public final class ShootScreenMembersInjector
    implements b.a_2<ShootScreen>
{

    // The null check below is never performed
    private static final boolean assertionsOff;
    private final javax.a.a_2<UserPreferences> playerDataProvider;

    static 
    {
        assertionsOff = true;
    }

    public ShootScreenMembersInjector(javax.a.a_2<UserPreferences> provider)
    {
        if(!assertionsOff && provider == null)
        {
            throw new AssertionError();
        } else
        {
            playerDataProvider = provider;
            return;
        }
    }

    public static b.a_2<ShootScreen> create(javax.a.a_2<UserPreferences> provider)
    {
        return new ShootScreenMembersInjector(provider);
    }

    @Override
    public void a(ShootScreen shootscreen)
    {
        // A null target always fails, with a message, before the provider is touched.
        if(shootscreen == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else
        {
            // The provider is asked again on every injection, so the instance a screen gets
            // depends on the provider.
            shootscreen.playerData = playerDataProvider.b();
            return;
        }
    }

}
