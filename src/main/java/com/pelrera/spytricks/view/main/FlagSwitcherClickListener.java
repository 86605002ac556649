/*
 * Dismisses the held SpyAlertDialog when its view is clicked. The clicked view is ignored, and one
 * listener is made per dialog.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class FlagSwitcherClickListener implements View.OnClickListener {

    private final SpyAlertDialog item;

    private FlagSwitcherClickListener(final SpyAlertDialog item) {
        this.item = item;
    }

    public static View.OnClickListener create(SpyAlertDialog spyAlertDialog) {
        return new FlagSwitcherClickListener(spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        item.dismiss();
    }
}
