package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import c.b.d.f_2;
import org.json.JSONObject;

final class GameItemJsonConsumer implements f_2 {
    private final GameUnmaskerScreen screen;

    private GameItemJsonConsumer(GameUnmaskerScreen screen) {
        this.screen = screen;
    }

    public static f_2 create(GameUnmaskerScreen screen) {
        return new GameItemJsonConsumer(screen);
    }

    @Override
    public void a(Object obj) throws Exception {
        GameUnmaskerScreen.handleGameItemJson(screen, (JSONObject) obj);
    }
}
