/*
 * View contract for a profile screen: player art with win and loss counts, rating, coins, ghosts
 * and an achievement list.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.account.Achievement;
import com.pelrera.spytricks.enums.ArtType;

import java.util.List;

public interface ProfileEditView extends SpyActionsView {
  void showPlayer(ArtType artType, int winCount, int lossCount);

  void showRating(double rating);

  void showCoins(int coins);

  void showGhosts(int ghosts);

  void showItems(List<Achievement> achievements);
}
