/*
 * Closes the art info dialog, then forwards the click to whatever buy listener the dialog holds at
 * that moment, if there is one.
 */
package com.pelrera.spytricks.view.dialogs;

import android.view.View;

final class ArtInfoBuyClickListener implements View.OnClickListener {

    private final ArtInfoDialog dialog;

    private ArtInfoBuyClickListener(ArtInfoDialog dialog){
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ArtInfoDialog dialog){
        return new ArtInfoBuyClickListener(dialog);
    }

    @Override
    public void onClick(View view) {
        dialog.inflateDialog();
        // The listener is read at click time, so one set after the button was wired still takes
        // effect.
        if (dialog.buyListener != null)
            dialog.buyListener.onClick(view);
    }

}
