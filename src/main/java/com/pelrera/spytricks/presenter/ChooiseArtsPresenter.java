package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.view.ArtListener;

// Art choice before a spy game: the list of available arts and the selected one with its description.
public class ChooiseArtsPresenter extends BasePresenter<ArtListener> {

    public ChooiseArtsPresenter() {
    }

    public void load() {
        view().onArtListLoaded(ArtType.listAvailable(false));
    }

    public void selectArt(ArtType art) {
        view().onArtLoaded(art);
        view().onArtSelected(art.descriptionRes);
    }
}
