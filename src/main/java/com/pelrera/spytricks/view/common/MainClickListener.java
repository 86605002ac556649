/*
 * Click listener tied to one MainActivity. It forwards every click, with that activity and the
 * clicked view, to the static MainActivity.onMainClick.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

final class MainClickListener implements View.OnClickListener {

    private final MainActivity activity;

    private MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainClickListener(activity);
    }

    @Override
    public void onClick(final View view) {
        MainActivity.onMainClick(activity, view);
    }
}
