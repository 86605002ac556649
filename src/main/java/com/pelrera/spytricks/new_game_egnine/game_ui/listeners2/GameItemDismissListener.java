/*
 * A PopupWindow dismiss listener that calls hideChatHighlight on the captured screen every time
 * the popup closes.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.widget.PopupWindow;

final class GameItemDismissListener implements PopupWindow.OnDismissListener {
    private final GameUnmaskerScreen screen;

    private GameItemDismissListener(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static PopupWindow.OnDismissListener create(GameUnmaskerScreen screen) {
        return new GameItemDismissListener(screen);
    }

    @Override
    public void onDismiss() {
        screen.hideChatHighlight();
    }
}
