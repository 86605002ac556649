/*
 * Fills BaseFragment's injected fields from three providers: SoundPlayer into dialog, ApiClient
 * into networkClient and UserPreferences into session. The component builds it through create, and
 * its injectMembers runs when BaseFragment.onAttach calls inject. Each injection asks every
 * provider for a value again, so whether fragments share instances depends on how the providers
 * are scoped.
 */
package com.pelrera.spytricks.view.common;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
    private static final boolean assertionsOff = true;
    private final Provider<SoundPlayer> dialogProvider;
    private final Provider<ApiClient> networkClientProvider;
    private final Provider<UserPreferences> sessionProvider;

    public BaseFragmentMembersInjector(
            Provider<SoundPlayer> dialogProvider,
            Provider<ApiClient> networkClientProvider,
            Provider<UserPreferences> sessionProvider) {
        if (!assertionsOff && dialogProvider == null) {
            throw new AssertionError();
        }
        this.dialogProvider = dialogProvider;
        if (!assertionsOff && networkClientProvider == null) {
            throw new AssertionError();
        }
        this.networkClientProvider = networkClientProvider;
        if (!assertionsOff && sessionProvider == null) {
            throw new AssertionError();
        }
        this.sessionProvider = sessionProvider;
    }

    public static MembersInjector<BaseFragment> create(
            Provider<SoundPlayer> dialogProvider,
            Provider<ApiClient> networkClientProvider,
            Provider<UserPreferences> sessionProvider) {
        return new BaseFragmentMembersInjector(dialogProvider, networkClientProvider, sessionProvider);
    }

    @Override
    public void injectMembers(BaseFragment instance) {
        if (instance == null) {
            // A null fragment fails fast with NullPointerException before any provider is asked.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dialog = dialogProvider.get();
        instance.networkClient = networkClientProvider.get();
        instance.session = sessionProvider.get();
    }
}
