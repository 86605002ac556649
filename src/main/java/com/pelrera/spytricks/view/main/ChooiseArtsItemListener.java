/*
 * Turns a click on an art grid item into an art selection on the ChooiseArts presenter. It holds
 * the view so the presenter is looked up at click time.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.enums.ArtType;

final class ChooiseArtsItemListener implements ArtGridAdapter.ItemClickListener {

    private final ChooiseArts arts;

    private ChooiseArtsItemListener(final ChooiseArts arts) {
        this.arts = arts;
    }

    public static ArtGridAdapter.ItemClickListener create(ChooiseArts arts) {
        return new ChooiseArtsItemListener(arts);
    }

    @Override
    public void onItemClick(Object item, int position) {
        // The clicked item must be an ArtType, and position is unused. The presenter must already
        // be bound, or this call throws NullPointerException.
        arts.presenter.selectArt((ArtType) item);
    }
}
