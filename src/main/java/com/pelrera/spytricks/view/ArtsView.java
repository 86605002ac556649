/*
 * Extends SpyActionsView with one call that sets web and mobile counts for an ArtType.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.enums.ArtType;

public interface ArtsView extends SpyActionsView {
    void setCountArts(ArtType type, int countWeb, int countMob);
}
