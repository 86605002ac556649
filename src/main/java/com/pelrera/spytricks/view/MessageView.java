/*
 * View contract that adds a top-players update to SpyActionsView's methods.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.account.TopPlayer;

import java.util.List;

public interface MessageView extends SpyActionsView {
  void updateTopPlayers(List<TopPlayer> topPlayers);
}
