package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpPresenter;
import com.arellomobile.mvp.MvpView;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.network.ApiClient;

// Base of the app's Moxy presenters: the shared ApiClient and UserPreferences, and the view state as view().
public abstract class BasePresenter<V extends MvpView> extends MvpPresenter<V> {

    protected ApiClient api;
    protected UserPreferences prefs;
    protected UserPreferences userStorage;

    public BasePresenter() {
        api = SpytricksApp.getInstance().getComponent().getNetworkService();
        prefs = SpytricksApp.getInstance().getComponent().getPreferences();
        userStorage = prefs;
    }

    protected V view() {
        return getViewState();
    }
}
