/*
 * ButterKnife binding for MainActivity. The constructor finds the main_close_tutorial view in
 * source and stores it in closeTutorial, and unbind clears it. Because the first unbind also nulls
 * the target, a second unbind throws IllegalStateException.
 */
package com.pelrera.spytricks.view.common;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout has no view with this id.
        target.closeTutorial = Utils.findRequiredView(source, R.id.main_close_tutorial, "field 'closeTutorial'");
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.closeTutorial = null;
    }
}
