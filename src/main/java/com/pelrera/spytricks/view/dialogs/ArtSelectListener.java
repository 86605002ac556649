/*
 * Bridges grid item clicks to ChooseArtsDialog.setArt, which records the chosen art and shows its
 * description.
 */
package com.pelrera.spytricks.view.dialogs;

import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.enums.ArtType;

final class ArtSelectListener implements ArtGridAdapter.ItemClickListener {

    private final ChooseArtsDialog dialog;

    private ArtSelectListener(ChooseArtsDialog dialog){
        this.dialog = dialog;
    }

    public static ArtGridAdapter.ItemClickListener create(ChooseArtsDialog dialog){
        return new ArtSelectListener(dialog);
    }

    @Override
    public void onItemClick(Object object, int index) {
        // The adapter must pass ArtType items, or this cast throws ClassCastException.
        dialog.setArt((ArtType) object);
    }

}
