/*
 * Declares callbacks, extending SpyActionsView, for an art picked by index, a loaded list of
 * ArtType values and one loaded ArtType.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.enums.ArtType;

import java.util.List;

public interface ArtListener extends SpyActionsView {
    public void onArtSelected(int index);
    public void onArtListLoaded(List<ArtType> timeSpentArt);
    public void onArtLoaded(ArtType loadedArt);
}
