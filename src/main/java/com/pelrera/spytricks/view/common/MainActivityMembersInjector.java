/*
 * Fills three fields of a MainActivity from injected providers. The constructor stores one
 * provider per field, and create is a static shortcut for it. Each injectMembers call asks every
 * provider for an object and assigns the results to dataManager, userSettings and apiClient, in
 * that order.
 */
package com.pelrera.spytricks.view.common;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
      private final Provider<SoundPlayer> settingsProvider;
    private final Provider<UserPreferences> avatarFactoryProvider;
        private final Provider<ApiClient> apiClientProvider;
    
        /**
         * The static block sets this to true. Because of that, the null checks in the constructor
         * never throw, and each provider is stored exactly as it is passed in.
         */
        private static final boolean assertionsOff;
        static {
            assertionsOff = true;
        }
    
        public MainActivityMembersInjector(Provider<SoundPlayer> settingsProvider, Provider<UserPreferences> avatarFactoryProvider, Provider<ApiClient> apiClientProvider)
        {
            super();
            if (!assertionsOff && settingsProvider == null)
            {
                throw new AssertionError();
            }
            this.settingsProvider = settingsProvider;
            if (!assertionsOff && avatarFactoryProvider == null)
            {
                throw new AssertionError();
            }
            this.avatarFactoryProvider = avatarFactoryProvider;
            if (!assertionsOff && apiClientProvider == null)
            {
                throw new AssertionError();
            }
            this.apiClientProvider = apiClientProvider;
        }
    
        public static MembersInjector<MainActivity> create(Provider<SoundPlayer> settingsProvider, Provider<UserPreferences> avatarFactoryProvider, Provider<ApiClient> apiClientProvider)
        {
            return new MainActivityMembersInjector(settingsProvider, avatarFactoryProvider, apiClientProvider);
        }
    
        @Override
        public void injectMembers(MainActivity instance)
        {
            // A null target is rejected before any provider is asked for an object.
            if (instance == null)
            {
                throw new NullPointerException("Cannot inject members into a null reference");
            }
            // Each call runs get on every provider again. Whether an activity receives a shared
            // object or a new one depends entirely on the provider.
            instance.dataManager = this.settingsProvider.get();
            instance.userSettings = this.avatarFactoryProvider.get();
            instance.apiClient = this.apiClientProvider.get();
        }
    
    
    }
