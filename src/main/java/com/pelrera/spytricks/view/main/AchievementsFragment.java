/*
 * Shows a player's achievements screen: a rating gauge with a figure drawable, an owned/total
 * count on each of six art buttons, a list of achievements and a coin balance. onCreateView reads
 * the user id, rating and from-game flag from the arguments and asks the presenter to load data.
 * The presenter then calls back through the show methods. Tapping an art button opens an info
 * dialog for that art type. That dialog's buy action leads to openBuyArt, which starts the
 * purchase screen for the dialog's art.
 */
package com.pelrera.spytricks.view.main;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.Achievement;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.bet.adapter.AchievementsAdapter;
import com.pelrera.spytricks.gui.GameCircleButton;
import com.pelrera.spytricks.gui.RateView;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.presenter.AchievementsPresenter;
import com.pelrera.spytricks.view.ProfileEditView;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.dialogs.ArtInfoDialog;

import java.util.List;

public class AchievementsFragment extends BaseFragment implements ProfileEditView {
  @BindView(R.id.achieve_ghost)
  GameCircleButton ghostBtn;
  @BindView(R.id.achieve_mine)
  GameCircleButton mineBtn;
  @BindView(R.id.achieve_pocket)
  GameCircleButton pocketBtn;
  @BindView(R.id.achieve_invisible)
  GameCircleButton invisilbeBtn;
  @BindView(R.id.achieve_safe)
  GameCircleButton safeBtn;
  @BindView(R.id.achieve_teleport)
  GameCircleButton teleportBtn;
  @BindView(R.id.achieve_recycler)
  RecyclerView recyclerView;
  @BindView(R.id.achieve_rate)
  RateView rateView;
  @BindView(R.id.achieve_balance)
  TextView balance;
  @BindView(R.id.achieve_man)
  ImageView manView;
  @BindView(R.id.achieve_balance_layout)
  View balanceLayout;

  /**
   * Replaced on every art button click. openBuyArt reads the art id from whichever dialog was
   * opened last.
   */
  ArtInfoDialog artPurchaser;


  AchievementsPresenter presenter;

  /**
   * Set from the isFromGame argument. When it is false, each art dialog hides its buy button.
   */
  private boolean showPurchase;

  /**
   * Builds and shows a new dialog for the given art type, then attaches the buy listener built
   * from this fragment. The buy button is hidden afterwards unless the screen was opened from a
   * game.
   */
  private void initPurchaser(ArtType type) {
    artPurchaser = new ArtInfoDialog(getActivity(), dialog, session, type);
    artPurchaser.show(getView());
    artPurchaser.setBuyListener(AchievementsClickListener.create(this));
    if (!showPurchase) {
      artPurchaser.setBuyVisibility(View.GONE);
    }
  }

  // Opens the purchase screen for the art type of the current dialog
  void openBuyArt(View view) {
    // initPurchaser must have run first, because the art id comes from artPurchaser. The from-menu
    // flag is always false on this path.
    Bundle bundle = new Bundle();
    bundle.putInt(AppConstants.BundleKeys.artId, artPurchaser.getArt().id);
    bundle.putBoolean("bundle_key_from_menu", false);
    navigator.startScreenWithExtras(BuyArtFragment.class, BuyArtFragment.class.getCanonicalName(), bundle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_achievements, container, false);
    bindButterKnife(v);

    // With no arguments, the user id and rating both stay 0, and showPurchase stays false.
    long userId = 0;
    double rate = 0;
    if (getArguments() != null) {
      // When the user id key is missing, this falls back to the signed-in user's id.
      userId = getArguments().getLong("bundle_key_user_id", session.getUserId());
      rate = getArguments().getDouble("bundle_key_rating");
      showPurchase = getArguments().getBoolean(AppConstants.BundleKeys.isFromGame);
    }

    presenter.loadAchievements(userId);
    presenter.loadArt(userId);
    presenter.updateScore(rate);
    // The first argument is true only when the viewed user is the signed-in user. The session's
    // coin count goes with it.
    presenter.setProgressVisible(userId == session.getUserId(), session.getCoins());
    return v;
  }

  @Override
  public void showRating(double rateProgress) {
    rateView.setRate(rateProgress);
    Drawable drawable = UserPreferences.getRatingDrawable(getContext(), rateProgress);
    manView.setImageDrawable(drawable);
  }


  @Override
  public void showPlayer(ArtType type, int owned, int total) {
    if (type == ArtType.ART_TYPE_GHOST) {
      // Formats the count as owned/total; for example, owned 3 and total 5 shows "3/5". An art
      // type that matches none of these branches changes no button.
      ghostBtn.setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    } else if (type == ArtType.ART_TYPE_INVISIBLE) {
      invisilbeBtn.setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    } else if (type == ArtType.ART_TYPE_POCKET) {
      pocketBtn.setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    } else if (type == ArtType.ART_TYPE_PROTECTION_MINES) {
      safeBtn.setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    } else if (type == ArtType.ART_TYPE_TELEPORT) {
      teleportBtn
          .setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    } else if (type == ArtType.ART_TYPE_MINES) {
      mineBtn.setTextCount(new StringBuilder().append(owned).append("/").append(total).toString());
    }

  }

  @Override
  public void showItems(List<Achievement> items) {
    // Each call builds a new adapter over the given list and replaces the previous one.
    AchievementsAdapter adapter =
        new AchievementsAdapter(items);
    recyclerView.setAdapter(adapter);
    // reverseLayout is true, so the first item is laid out at the bottom and the list fills
    // upward.
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
        true));
  }

  @Override
  public void showCoins(int coins) {
    balance.setText(String.valueOf(coins));
  }

  @Override
  public void showGhosts(int visibility) {
    // The argument is a View visibility constant and is applied as given.
    balanceLayout.setVisibility(visibility);
  }

  @OnClick
  void onClickBack() {
    // Plays the back sound before leaving, so the sound starts while exitGame runs.
    dialog.playBackClick();
    exitGame();
  }

  @OnClick
  void onClickGhost() {
    // Every art button plays the click sound, then opens the info dialog for its own art type.
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_GHOST);
  }

  @OnClick
  void onClickMine() {
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_MINES);
  }

  @OnClick
  void onClickPocket() {
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_POCKET);
  }

  @OnClick
  void onClickInvisible() {
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_INVISIBLE);
  }

  @OnClick
  void onClickSafe() {
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_PROTECTION_MINES);
  }

  @OnClick
  void onClickTeleport() {
    dialog.playButtonClick();
    initPurchaser(ArtType.ART_TYPE_TELEPORT);
  }

  @OnClick
  void onClickInfo() {
    dialog.playButtonClick();
    // Opens the info screen, using the class's canonical name as its tag.
    navigator.startScreen(InfoFragment.class, InfoFragment.class.getCanonicalName());
  }


}
