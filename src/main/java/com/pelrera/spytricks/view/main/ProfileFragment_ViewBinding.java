/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each required view
 * in source by id, casts it to its widget type and assigns it to a field of the fragment. For
 * clickable views it also attaches a debouncing listener that forwards the click to a fragment
 * method. unbind reverses this once: it clears the fragment's fields and detaches the listeners,
 * and it throws if called again. The constructor must run after the layout is inflated and before
 * the fragment reads its view fields; the private View fields exist only so unbind can reach the
 * views that carry listeners.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.gui.RateView;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is what makes a second unbind call fail.
   */
  private ProfileFragment target;

  /**
   * Each of the eight View fields below keeps a view that got a click listener, so unbind can
   * remove it. Four of them (back, delete photo, cancel, achievements) have no matching field on
   * the fragment.
   */
  private View addPhotoButtonView;

  private View avatarClickView;

  private View changeClickView;

  private View achievementsView;

  private View backView;

  private View deletePhotoView;

  private View cancelDialogView;

  private View manClickView;

  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent from source or the view has another type, so a layout change fails here rather than
    // later with a null.
    target.name = Utils.findRequiredViewAsType(source, R.id.profile_nickname, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.profile_phone, "field 'phone'", TextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.profile_email, "field 'email'", TextView.class);
    // The add-photo button is both a fragment field and a click target, so lookup and cast are
    // split to keep the same view for the listener below.
    view = Utils.findRequiredView(source, R.id.profile_add_photo_btn, "field 'setPhotoButton' and method 'onClickAddPhoto'");
    target.setPhotoButton = Utils.castView(view, R.id.profile_add_photo_btn, "field 'setPhotoButton'", AppButton.class);
    addPhotoButtonView = view;
    // DebouncingOnClickListener ignores repeat clicks until its re-enable task runs on the main
    // thread, so a quick double tap reaches onClickAddPhoto only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPhoto();
      }
    });
    // Tapping the avatar runs the same onClickAddPhoto as the add-photo button.
    view = Utils.findRequiredView(source, R.id.profile_avatar, "field 'avatarView' and method 'onClickAddPhoto'");
    target.avatarView = Utils.castView(view, R.id.profile_avatar, "field 'avatarView'", ImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddPhoto();
      }
    });
    // manView is clickable and calls onClickMan, while manGif below, at a separate id, is bound as
    // a plain image with no listener.
    view = Utils.findRequiredView(source, R.id.profile_man, "field 'manView' and method 'onClickMan'");
    target.manView = Utils.castView(view, R.id.profile_man, "field 'manView'", ImageView.class);
    manClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMan();
      }
    });
    target.manGif = Utils.findRequiredViewAsType(source, R.id.profile_man1, "field 'manGif'", ImageView.class);
    target.spyGames = Utils.findRequiredViewAsType(source, R.id.profile_spy_games_count, "field 'spyGames'", TextView.class);
    target.unmaskerGames = Utils.findRequiredViewAsType(source, R.id.profile_unmasker_games_count, "field 'unmaskerGames'", TextView.class);
    target.spyWins = Utils.findRequiredViewAsType(source, R.id.profile_spy_win_count, "field 'spyWins'", TextView.class);
    target.unmaskerWins = Utils.findRequiredViewAsType(source, R.id.profile_unmasker_win_count, "field 'unmaskerWins'", TextView.class);
    target.rateView = Utils.findRequiredViewAsType(source, R.id.profile_rate, "field 'rateView'", RateView.class);
    target.betsSumLabel = Utils.findRequiredViewAsType(source, R.id.profile_bets_sum_label, "field 'betsSumLabel'", TextView.class);
    target.sidedRate = Utils.findRequiredViewAsType(source, R.id.profile_bets_sum, "field 'sidedRate'", TextView.class);
    target.manGridView = Utils.findRequiredViewAsType(source, R.id.layout_man_grid, "field 'manGridView'", GridView.class);
    view = Utils.findRequiredView(source, R.id.profile_change, "field 'changeButton' and method 'onClickChange'");
    target.changeButton = Utils.castView(view, R.id.profile_change, "field 'changeButton'", Button.class);
    changeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChange();
      }
    });
    // dialogPhoto and layoutProfile are bound as plain View with no cast, so any view type at
    // these ids fits.
    target.dialogPhoto = Utils.findRequiredView(source, R.id.layout_dialog_photo, "field 'dialogPhoto'");
    target.layoutProfile = Utils.findRequiredView(source, R.id.layout_profile, "field 'layoutProfile'");
    // From here on the views are bound only to methods, so this class holds them solely in the
    // listener-holding fields.
    view = Utils.findRequiredView(source, R.id.profile_back, "method 'onClickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_photo_delete, "method 'onClickDeletePhoto'");
    deletePhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeletePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onClickDialogPhotoCancel'");
    cancelDialogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDialogPhotoCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_achivmients, "method 'onClickAchievements'");
    achievementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAchievements();
      }
    });
  }

  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // Nulling this.target before clearing means a second unbind throws instead of running again on
    // a fragment whose views are gone.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the fragment's view fields lets the old view tree be collected while the fragment
    // lives on; any code that reads them after unbind gets null.
    target.name = null;
    target.phone = null;
    target.email = null;
    target.setPhotoButton = null;
    target.avatarView = null;
    target.manView = null;
    target.manGif = null;
    target.spyGames = null;
    target.unmaskerGames = null;
    target.spyWins = null;
    target.unmaskerWins = null;
    target.rateView = null;
    target.betsSumLabel = null;
    target.sidedRate = null;
    target.manGridView = null;
    target.changeButton = null;
    target.dialogPhoto = null;
    target.layoutProfile = null;

    // Each anonymous listener captures target, so removing it breaks the view-to-fragment
    // reference. Every listener field is set in the constructor, so none is null here unless
    // unbind already ran, which the check above stops.
    addPhotoButtonView.setOnClickListener(null);
    addPhotoButtonView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    manClickView.setOnClickListener(null);
    manClickView = null;
    changeClickView.setOnClickListener(null);
    changeClickView = null;
    backView.setOnClickListener(null);
    backView = null;
    deletePhotoView.setOnClickListener(null);
    deletePhotoView = null;
    cancelDialogView.setOnClickListener(null);
    cancelDialogView = null;
    achievementsView.setOnClickListener(null);
    achievementsView = null;
  }
}
