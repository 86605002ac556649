package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.view.SpyNickView;

// Balance screen: the nick, the payment id (the user id) and the spite count, refreshed from the server.
public class BalancePresenter extends BasePresenter<SpyNickView> {

    public BalancePresenter() {
    }

    public void load() {
        view().setNick(prefs.getNickname());
        view().setPaymentId(String.valueOf(prefs.getUserId()));
        view().setCountSpite(prefs.getCoins());
        api.loadCoinBalance(SpytricksApp.getInstance(), view(),
                coins -> view().setCountSpite(coins),
                error -> view().showSnackbar(error.getMessage()));
    }
}
