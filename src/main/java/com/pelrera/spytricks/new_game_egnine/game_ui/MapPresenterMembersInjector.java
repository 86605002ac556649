package com.pelrera.spytricks.new_game_egnine.game_ui;

import com.pelrera.spytricks.helpers.Marker;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.account.UserPreferences;

/**
 * Fills GameScreen's fields by position: SoundPlayer into gameController, UserPreferences into
 * userSession, ApiClient into networkClient and Marker into prefs. Each provider is asked once per
 * call to a.
 */
public final class MapPresenterMembersInjector implements b.a_2<GameScreen> {
    /**
     * This constant is true, so the constructor's null checks never throw. A null provider only
     * fails when a reads from it.
     */
    private static final boolean assertionsOff = true;

    private final javax.a.a_2<SoundPlayer> soundPlayerProvider;

    private final javax.a.a_2<UserPreferences> userPreferencesProvider;

    private final javax.a.a_2<ApiClient> apiClientProvider;

    private final javax.a.a_2<Marker> markerProvider;

    public MapPresenterMembersInjector(javax.a.a_2<SoundPlayer> soundPlayerProvider,
                                       javax.a.a_2<UserPreferences> userPreferencesProvider, javax.a.a_2<ApiClient> apiClientProvider, javax.a.a_2<Marker> markerProvider) {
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

    public static b.a_2<GameScreen> create(
            javax.a.a_2<SoundPlayer> soundPlayerProvider,
            javax.a.a_2<UserPreferences> userPreferencesProvider, javax.a.a_2<ApiClient> apiClientProvider, javax.a.a_2<Marker> markerProvider) {
        return new MapPresenterMembersInjector(
                soundPlayerProvider,
                userPreferencesProvider, apiClientProvider, markerProvider);
    }

    @Override
    public void a(GameScreen instance) {
        // Fails before any field is written, so an instance is never left partly filled by a null
        // reference.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gameController = soundPlayerProvider.b();
        instance.userSession = userPreferencesProvider.b();
        instance.networkClient = apiClientProvider.b();
        instance.prefs = markerProvider.b();
    }
}
