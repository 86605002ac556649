/*
 * Hands the held SpyAlertDialog to onFlagConfirmed on the held FlagSwitcherFragment when its view
 * is clicked, so the fragment receives the dialog rather than the clicked view.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import com.pelrera.spytricks.gui.SpyAlertDialog;

final class FlagSwitcherItemClickListener implements View.OnClickListener {

    /**
     * Both references are fixed at creation, so each listener stays tied to one fragment and one
     * dialog.
     */
    private final FlagSwitcherFragment fragment;
    private final SpyAlertDialog item;

    private FlagSwitcherItemClickListener(final FlagSwitcherFragment fragment, final SpyAlertDialog item) {
        this.fragment = fragment;
        this.item = item;
    }

    public static View.OnClickListener create(
            FlagSwitcherFragment flagSwitcherFragment, SpyAlertDialog spyAlertDialog) {
        return new FlagSwitcherItemClickListener(flagSwitcherFragment, spyAlertDialog);
    }

    @Override
    public void onClick(View view) {
        fragment.onFlagConfirmed(item);
    }
}
