/*
 * Contract for showing and hiding a loading indicator. BaseFragment implements it and forwards
 * each call to a host activity that also implements it.
 */
package com.pelrera.spytricks.view.common;

public interface LoadingCallback {
    void showLoading();
    void hideLoading();
}
