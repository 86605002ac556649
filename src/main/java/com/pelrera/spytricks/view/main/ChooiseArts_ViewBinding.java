/*
 * Connects ChooiseArts' grid and description views and its OK and back click handlers to the
 * inflated layout. unbind reverses each of these connections.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class ChooiseArts_ViewBinding implements Unbinder {
  private ChooiseArts target;

  private View viewOk;

  private View viewBack;

  public ChooiseArts_ViewBinding(final ChooiseArts target, View source) {
    this.target = target;

    View view;
    // Both fields are required lookups with a type check, so a missing or mistyped view fails at
    // bind time.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.chooise_arts_grid_view, "field 'gridView'", GridView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.chooise_art_description, "field 'descriptionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chooise_art_ok, "method 'onClickOk'");
    viewOk = view;
    // The debouncing listener ignores a repeated tap until the first one has been handled, so OK
    // cannot start two games from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooise_art_back, "method 'onClickBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    ChooiseArts target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.descriptionTv = null;

    // Clearing the listeners releases the fragment, which each anonymous listener captures.
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
