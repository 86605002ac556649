/*
 * Connects three buttons in a StewardGameUI layout to its click methods and later disconnects
 * them. The constructor finds each required view, keeps it in a field and attaches a
 * DebouncingOnClickListener that calls a target method. unbind clears the target and removes all
 * three listeners.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class StewardGameUI_ViewBinding implements Unbinder {
  private StewardGameUI target;

  private View viewChat;

  private View viewChangeSpy;

  private View viewSpies;

  public StewardGameUI_ViewBinding(final StewardGameUI target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the description, when the id is not
    // present in source.
    view = Utils.findRequiredView(source, R.id.game_button_chat, "method 'chatClick'");
    viewChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chatClick();
      }
    });
    // The button game_button_change_spy calls showSpiesClick, and game_button_spies below calls
    // changeSpyClick.
    view = Utils.findRequiredView(source, R.id.game_button_change_spy, "method 'showSpiesClick'");
    viewChangeSpy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSpiesClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.game_button_spies, "method 'changeSpyClick'");
    viewSpies = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeSpyClick();
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewChat.setOnClickListener(null);
    viewChat = null;
    viewChangeSpy.setOnClickListener(null);
    viewChangeSpy = null;
    viewSpies.setOnClickListener(null);
    viewSpies = null;
  }
}
