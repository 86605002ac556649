/*
 * Forwards a PopupWindow dismiss to GameScreen.onPopupDismiss together with the listener captured
 * by create, so the screen receives that listener instead of it being called here.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui;

import android.widget.PopupWindow;

final class PopupDismissForwarder implements PopupWindow.OnDismissListener {
    private final GameScreen screen;
    private final PopupWindow.OnDismissListener listener;

    private PopupDismissForwarder(GameScreen screen, PopupWindow.OnDismissListener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    public static PopupWindow.OnDismissListener create(GameScreen screen, PopupWindow.OnDismissListener listener) {
        return new PopupDismissForwarder(screen, listener);
    }

    @Override
    public void onDismiss() {
        screen.onPopupDismiss(listener);
    }
}
