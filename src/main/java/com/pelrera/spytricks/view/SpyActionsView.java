/*
 * Declares the screen calls that SpyCountersView and SpyNickView both inherit: alerts and
 * snackbars taking either strings or int ids, an error alert with a retry listener, a request
 * hand-off with an ApiClient callback, and the loading pair from LoadingCallback.
 */
package com.pelrera.spytricks.view;

import android.content.Intent;
import android.content.IntentSender;
import android.view.View;

import com.pelrera.spytricks.network.ApiClient;
import com.arellomobile.mvp.MvpView;
import com.pelrera.spytricks.view.common.LoadingCallback;

import java.util.Map;

public interface SpyActionsView extends MvpView, LoadingCallback {
    /**
     * Takes the same six parameters, in the same order, as Android's
     * Activity.startIntentSenderForResult.
     */
    void startIntentSenderForResult2(IntentSender intentSender , int requestCode , Intent fillInIntent , int flagsMask , int flagsValues , int extraFlags);

    void showAlert(String mTitle , String mMessage);

    void showErrorAlert(String mTitle , String mMessage , View.OnClickListener mRetryAction);

    void executeRequest(Map<String, String> mParams , String mUrl , ApiClient.ApiCallback mApiCallback);

    void showSnackbar(int resourceId);

    void showAlert(int title , int message);

    void showSnackbar(String text);

    @Override
    void hideLoading();

    @Override
    void showLoading();

}
