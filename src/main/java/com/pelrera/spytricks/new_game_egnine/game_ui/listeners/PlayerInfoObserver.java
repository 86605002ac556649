package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.app.Dialog;
import android.location.Location;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.view.main.FlagSwitcherFragment;

import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PlayerInfoObserver implements Observer {

    final SpyGameScreen screen;

    public Disposable subscription;

    PlayerInfoObserver(SpyGameScreen game) {
        this.screen = game;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Kept so handlePlayerInfo can dispose it once the response is handled.
        subscription = d;
        this.screen.showLoading();
    }

    @Override
    public void onNext(Object jsonObject) {
        handlePlayerInfo((JSONObject) jsonObject);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        this.screen.showSnackbar(e.getMessage());
        this.screen.hideLoading();
    }

    @Override
    public void onComplete() {
        this.screen.hideLoading();
    }

    public void handlePlayerInfo(JSONObject data) {
        String type = null;
        long player_gameID = 0L;

        // Failures here only show a snackbar; the finally block still builds the dialog from
        // whatever was read before the failure.
        try {
            // If the response has no data object, data becomes null, the next line throws into the
            // catch, and the finally block returns before any dialog.
            data = data.optJSONObject("data");
            // type defaults to the PLAYER_TYPE_ME key, and a missing current_game gives game id 0.
            type = data.optString("type", PlayerType.PLAYER_TYPE_ME.key);
            JSONObject currentGame = data.optJSONObject("current_game");
            if (currentGame == null)
                currentGame = new JSONObject();

            player_gameID = currentGame.optLong("game_id");
        }
        catch (Exception e) {
            e.printStackTrace();
            screen.showSnackbar(e.getMessage());
        }
        finally {
            // Runs on success and failure alike, so the subscription is disposed and loading
            // hidden before any dialog appears.
            subscription.dispose();
            screen.hideLoading();
            if (data == null)
                return;
            double rating = data.optDouble("rating");

            String name = data.optString("name");

            // lastMessage is parsed as an integer; here it is the key for the spy number in
            // artCounts, and below it is compared with the user id. A non-numeric value throws out
            // of the finally block.
            int i = Integer.parseInt(screen.lastMessage);
            int spyNumber = screen.artCounts.get(i);

            // Debug mode shows only the owner tag and a rating avatar and skips the distance and
            // player card.
            if (screen.debugMode) {

                SpyAlertDialog alert = new SpyAlertDialog(screen.activity);
                alert.addHeader(screen.getStringRes(R.string.art_ghost));
                alert.addRow(screen.getStringRes(R.string.owner), screen.lastGameTag);
                alert.addAvatar(rating);
                alert.addPrimaryButton(screen.activity.getString(R.string.ok), view -> alert.dismiss());
                alert.show();
                return;
            }

            // Straight-line distance in metres from the user's last known location to the selected
            // marker, truncated by the int cast, e.g. 152.8 m shows as 152.
            Location spyLocation = new Location("gps");
            spyLocation.setLatitude(screen.selectedMarker.getPosition().latitude);
            spyLocation.setLongitude(screen.selectedMarker.getPosition().longitude);
            Location myLocation = SpytricksApp.getInstance().getLastLocation();
            int distance = (int) spyLocation.distanceTo(myLocation);

            PlayerType playerType = PlayerType.fromKey(type);
            if (type == null)
                return;

            // Spy type gets the spy title and every other type the unmasker title; the ME type
            // then overrides it with the gamer title.
            String title;
            if (type.equals(PlayerType.PLAYER_TYPE_SPY.key))
                title = screen.activity.getResources().getString(R.string.spy);
            else
                title = screen.activity.getResources().getString(R.string.unmasker);

            if (type.equals(PlayerType.PLAYER_TYPE_ME.key))
                title = screen.getStringRes(R.string.gamer);

            // Spies are shown by number instead of name: a count of 3 gives "Spy 3".
            if (type.equals(PlayerType.PLAYER_TYPE_SPY.key))
                name = "Spy " + String.valueOf(spyNumber);

            // A score is shown only when the player's game id equals the game's ownerId; otherwise
            // 0 is shown.
            int spyScore = 0;
            if (player_gameID == screen.game.ownerId) {
                spyScore = (int) screen.game.getScore();
            }

            // copies for use inside the click listeners
            final String typeKey = type;
            final long gameId = player_gameID;

            SpyAlertDialog alert = new SpyAlertDialog(screen.activity);
            alert.addHeader(title);
            alert.showPlayerInfo(data, playerType, distance,
                    name,
                    String.valueOf(spyScore),
                    view -> {
                        alert.dismiss();
                        screen.openProfile(Long.parseLong(screen.lastMessage), typeKey.equals(PlayerType.PLAYER_TYPE_SPY.key));
                    });
            alert.setCancelable(true);

            // The flag switcher is offered only when the player's current game is the user's own
            // spy game.
            if (player_gameID == screen.userSession.getSpyId()) {
                alert.addFlagImage(screen.userSession.getFlagUrl(), true,
                        view -> {
                            screen.openFragment(FlagSwitcherFragment.class, FlagSwitcherFragment.class.getCanonicalName(), null,
                                    R.id.fragment_container);
                            alert.dismiss();
                        });
            }
            alert.addButton(screen.activity.getString(R.string.ok), view -> alert.dismiss());

            // The complaint button is left out when the selected id is the user's own.
            if (screen.userSession.getUserId() != Integer.parseInt(screen.lastMessage)) {
                alert.addTransparentButton(screen.activity.getString(R.string.complain_button_label),
                        view -> {
                            alert.dismiss();
                            screen.sendComplaint(playerType, screen.mapMode, gameId);
                        });
            }

            Dialog dialog = alert.getDialog();
            // Queued with the screen and then shown at once, even during a teleport.
            this.screen.enqueueDialog(dialog);
            dialog.show();
        }
    }
}
