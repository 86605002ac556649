/*
 * Dagger members injector that fills four GameScreen fields from the providers passed at
 * construction. Each injectMembers call asks every provider again, so whether instances are shared
 * depends on the providers. A null instance is rejected with NullPointerException. Fields are
 * filled by position: gameController gets the SoundPlayer, userSession the UserPreferences,
 * networkClient the ApiClient and prefs the Marker.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import com.pelrera.spytricks.helpers.Marker;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.account.UserPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GameScreenMembersInjector implements MembersInjector<GameScreen> {
    /**
     * Because this constant is true, every null check in the constructor is skipped, so a null
     * provider is accepted here and only fails when injectMembers calls get on it.
     */
    private static final boolean assertionsOff = true;

    private final Provider<SoundPlayer> soundPlayerProvider;

    private final Provider<UserPreferences> userPreferencesProvider;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<Marker> markerProvider;

    public GameScreenMembersInjector(Provider<SoundPlayer> soundPlayerProvider,
                                       Provider<UserPreferences> userPreferencesProvider, Provider<ApiClient> apiClientProvider, Provider<Marker> markerProvider) {
        if (!assertionsOff && soundPlayerProvider == null) {
            throw new AssertionError();
        }
        this.soundPlayerProvider = soundPlayerProvider;
        if (!assertionsOff && userPreferencesProvider == null) {
            throw new AssertionError();
        }
        this.userPreferencesProvider = userPreferencesProvider;
        if (!assertionsOff && apiClientProvider == null) {
            throw new AssertionError();
        }
        this.apiClientProvider = apiClientProvider;
        if (!assertionsOff && markerProvider == null) {
            throw new AssertionError();
        }
        this.markerProvider = markerProvider;
    }

    /**
     * Static factory that takes the same arguments as the constructor and passes them through
     * unchanged.
     */
    public static MembersInjector<GameScreen> create(
            Provider<SoundPlayer> soundPlayerProvider,
            Provider<UserPreferences> userPreferencesProvider, Provider<ApiClient> apiClientProvider, Provider<Marker> markerProvider) {
        return new GameScreenMembersInjector(
                soundPlayerProvider,
                userPreferencesProvider, apiClientProvider, markerProvider);
    }

    @Override
    public void injectMembers(GameScreen instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gameController = soundPlayerProvider.get();
        instance.userSession = userPreferencesProvider.get();
        instance.networkClient = apiClientProvider.get();
        instance.prefs = markerProvider.get();
    }
}
