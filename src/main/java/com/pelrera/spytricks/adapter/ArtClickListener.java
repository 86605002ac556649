/*
 * Handles clicks on one art grid cell, using the adapter, art item, position and button captured
 * when the cell was bound.
 */
package com.pelrera.spytricks.adapter;

import android.view.View;

import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.gui.AppButton;

final class ArtClickListener implements View.OnClickListener {
    private final ArtGridAdapter adapter;
    private final ArtType item;
    private final int position;
    private final AppButton button;

    private ArtClickListener(ArtGridAdapter adapter, ArtType item, int position, AppButton button) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.button = button;
    }

    public static View.OnClickListener create(ArtGridAdapter adapter, ArtType art, int position, AppButton artType) {
        return new ArtClickListener(adapter, art, position, artType);
    }

    @Override public void onClick(View v) {
        // The external listener is notified first, and it fires even when the adapter ignores the
        // selection because it is not clickable.
        if (adapter.listener != null)
            adapter.listener.onItemClick(item, position);
        adapter.select(button, item);
    }
}
