/*
 * Binds MainMenuFragment's single closeTutorial view from its layout and clears it again on
 * unbind.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class MainMenuFragment_ViewBinding implements Unbinder {
    private MainMenuFragment target;

    public MainMenuFragment_ViewBinding(MainMenuFragment target, View source) {
        this.target = target;

        target.closeTutorial = Utils.findRequiredView(source, R.id.main_close_tutorial, "field 'closeTutorial'");
    }

    @Override
    public void unbind() {
        MainMenuFragment target = this.target;
        // A second unbind throws, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeTutorial = null;
    }
}
