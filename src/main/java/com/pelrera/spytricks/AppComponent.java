/*
 * Declares injection entry points for the network client, sound player, dialogs, screens,
 * messaging services, activities and fragments, plus a catch-all for any Object. It also exposes
 * the shared ApiClient and UserPreferences to callers that do not take injection.
 */
package com.pelrera.spytricks;

import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.fcm.SpytricksIdService;
import com.pelrera.spytricks.fcm.SpytricksMessagingService;
import com.pelrera.spytricks.gui.ShootScreen;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.helpers.SoundPlayer;
import com.pelrera.spytricks.network.ApiClient;
import com.pelrera.spytricks.network.GameSocketManager;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.GameScreen;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.MainActivity;

public interface AppComponent {
    void inject(ApiClient apiService);
    void inject(SoundPlayer playerService);
    void inject(SpyAlertDialog spyAlertDialog);
    void inject(ShootScreen shootScreen);
    void inject(SpytricksMessagingService spytricksMessagingService);
    void inject(SpytricksIdService spytricksMessagingService);
    void inject(GameSocketManager gameSocketService);
    /**
     * Java picks the overload at compile time, so a GameActivity held in a variable typed Object
     * comes here rather than to the GameActivity overload.
     */
    void inject(Object target);
    void inject(GameActivity activity);
    void inject(GameScreen screen);
    void inject(MainActivity activity);
    void inject(BaseFragment fragment);

    ApiClient getNetworkService();
    UserPreferences getPreferences();
}
