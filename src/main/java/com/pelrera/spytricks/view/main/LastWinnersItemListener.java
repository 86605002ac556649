/*
 * Bridges the grid adapter's untyped item-click callback to the fragment's onWinnerClick. Each
 * item is cast to SpyRecord and its position is passed through unchanged; any other item type
 * throws ClassCastException.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.models.spy.SpyRecord;

final class LastWinnersItemListener implements ArtGridAdapter.ItemClickListener {
  private final LastWinnersFragment fragment;

  private LastWinnersItemListener(LastWinnersFragment fragment) {
    this.fragment = fragment;
  }

  public static ArtGridAdapter.ItemClickListener create(LastWinnersFragment fragment) {
    return new LastWinnersItemListener(fragment);
  }

  @Override public void onItemClick(Object obj, int position) {
    fragment.onWinnerClick((SpyRecord) obj, position);
  }
}
