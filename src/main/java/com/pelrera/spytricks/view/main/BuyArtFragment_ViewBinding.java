/*
 * Connects BuyArtFragment's text fields, art icon and three buttons to the inflated layout, and
 * attaches debounced click handlers to the get, spite, currency and cancel views. Every connection
 * it makes is reversed in unbind.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;

public class BuyArtFragment_ViewBinding implements Unbinder {
  private BuyArtFragment target;

  /**
   * These four views are kept only so that unbind can detach their click listeners.
   */
  private View viewGet;

  private View viewSpite;

  private View viewCurrency;

  private View viewCancel;

  public BuyArtFragment_ViewBinding(final BuyArtFragment target, View source) {
    this.target = target;

    View view;
    target.nameArtTv = Utils.findRequiredViewAsType(source, R.id.buy_art_name_art, "field 'nameArtTv'", TextView.class);
    target.countArt = Utils.findRequiredViewAsType(source, R.id.buy_art_count, "field 'countArt'", TextView.class);
    // The art icon is looked up as the app's own AppButton type. It gets no click handler here,
    // since the fragment sets its touch handling itself.
    target.artBtn = Utils.findRequiredViewAsType(source, R.id.buy_art_button_art, "field 'artBtn'", AppButton.class);
    view = Utils.findRequiredView(source, R.id.buy_art_get, "field 'artGetBtn' and method 'onClickArtGet'");
    // These buttons are both fields and click targets, so each view is found once and then cast to
    // Button. The cast fails if the layout uses another type.
    target.artGetBtn = Utils.castView(view, R.id.buy_art_get, "field 'artGetBtn'", Button.class);
    viewGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArtGet();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_art_spite, "field 'artSpiteBtn' and method 'onClickArtSpite'");
    target.artSpiteBtn = Utils.castView(view, R.id.buy_art_spite, "field 'artSpiteBtn'", Button.class);
    viewSpite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArtSpite();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy_art_currency, "field 'artCurrencyBtn' and method 'onClickArtCurrency'");
    target.artCurrencyBtn = Utils.castView(view, R.id.buy_art_currency, "field 'artCurrencyBtn'", Button.class);
    viewCurrency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickArtCurrency();
      }
    });
    // The cancel view only receives a click handler. The fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.buy_art_cancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    BuyArtFragment target = this.target;
    // Once target is null, any later unbind throws, which stops listeners from being cleared
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All six bound fields go back to null, so the fragment holds no views after its view is
    // destroyed.
    target.nameArtTv = null;
    target.countArt = null;
    target.artBtn = null;
    target.artGetBtn = null;
    target.artSpiteBtn = null;
    target.artCurrencyBtn = null;

    // The listeners capture the fragment, so removing them lets the views stop referencing it.
    viewGet.setOnClickListener(null);
    viewGet = null;
    viewSpite.setOnClickListener(null);
    viewSpite = null;
    viewCurrency.setOnClickListener(null);
    viewCurrency = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
