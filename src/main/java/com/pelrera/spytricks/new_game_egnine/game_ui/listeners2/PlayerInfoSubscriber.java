/*
 * Shows a player's info dialog when a player-info request is answered. Subscribing shows a loading
 * indicator. The handler reads the player JSON and builds one dialog according to the type: a
 * debug dialog, an unmasker, the current user, or a spy. A finally block disposes the subscription
 * and hides loading however handling ends. The owner's lastMessage is parsed as the clicked user's
 * id and is used for self-detection, the art count lookup and opening the profile. Spy dialogs
 * also read the selected marker and the last known location.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.app.Dialog;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.enums.AttackType;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.view.common.GameParametersView;

import org.json.JSONArray;
import org.json.JSONObject;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PlayerInfoSubscriber implements Observer {
    final GameUnmaskerScreen owner;

    PlayerInfoSubscriber(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    /**
     * Stored in onSubscribe and disposed after the first handled reply or on error, so handling
     * stops after one reply.
     */
    public Disposable disposable;
    public void handlePlayerInfo(JSONObject o) {
        try {
            long deviceId = o.getLong("deviceID");
            JSONObject args = o.getJSONObject("data");
            // A missing type falls back to the PLAYER_TYPE_ME key. The type is also forced to that
            // key when lastMessage parses to the session's own user id.
            String type = args.optString("type", PlayerType.PLAYER_TYPE_ME.key);
            // Integer.parseInt throws NumberFormatException when lastMessage is not numeric, and
            // the catch block reports it.
            if (owner.userSession.getUserId() == Integer.parseInt(owner.lastMessage)) {
                type = PlayerType.PLAYER_TYPE_ME.key;
            }
            // This copy is effectively final so the lambdas below can use it, since type is
            // reassigned above.
            final String playerType = type;
            String name = args.optString("name");
            double rating = args.optDouble("rating");
            MarkerOverlay overlay = owner.spyMarkers.get(deviceId);
            // The boxed count is unboxed to int, so a user id missing from artCounts throws into
            // the catch block. It is used only in the spy dialog's display name.
            int artCounter = owner.artCounts.get(Integer.parseInt(owner.lastMessage));
            // Debug mode shows only the owner tag and the rating, and returns before any game
            // parsing; the finally block still runs.
            if (owner.isDebugMode) {
                SpyAlertDialog playerInfoDialog = new SpyAlertDialog(owner.activity);
                playerInfoDialog.addHeader(owner.getStringRes(R.string.ghosts));
                playerInfoDialog.addRow(owner.getStringRes(R.string.owner), owner.lastGameTag);
                playerInfoDialog.addAvatar(rating);
                playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.ok), view -> playerInfoDialog.dismiss());
                playerInfoDialog.show();
                return;
            }

            JSONObject gameObj = args.optJSONObject("current_game");
            // An empty object stands in for a missing current_game, so optLong yields 0 as the
            // game id instead of failing.
            if (gameObj == null) gameObj = new JSONObject();
            long gameId = gameObj.optLong("game_id");

            // This branch compares against the literal "unmasker". For another player it adds OK
            // and complaint buttons, and the complaint carries the map mode and game id. For
            // yourself it adds the flag image, which opens flag selection.
            if (type.equals("unmasker")) {
                SpyAlertDialog playerInfoDialog = new SpyAlertDialog(owner.activity);
                playerInfoDialog.addHeader(owner.activity.getResources().getString(R.string.unmasker));
                playerInfoDialog.showPlayerInfo(args, PlayerType.PLAYER_TYPE_UNMASKER, 0, name, view -> {
                    playerInfoDialog.dismiss();
                    owner.openProfile(Long.parseLong(owner.lastMessage), playerType.equals(PlayerType.PLAYER_TYPE_SPY.key));
                });
                playerInfoDialog.setCancelable(true);
                if (owner.userSession.getUserId() != Integer.parseInt(owner.lastMessage)) {
                    playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.ok), view -> playerInfoDialog.dismiss());
                    playerInfoDialog.addTransparentButton(owner.activity.getString(R.string.complain_button_label), view -> {
                        playerInfoDialog.dismiss();
                        owner.sendComplaint(PlayerType.PLAYER_TYPE_UNMASKER, owner.mapMode, gameId);
                    });
                } else {
                    playerInfoDialog.addFlagImage(owner.userSession.getFlagUrl(), true, view -> {
                        owner.openFlagSelection();
                        playerInfoDialog.dismiss();
                    });
                    playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.ok), view -> playerInfoDialog.dismiss());
                }
                Dialog dialog = playerInfoDialog.getDialog();
                owner.enqueueDialog(dialog);
                return;
            }
            // This is the current user's own card: the flag image, plus profile and OK actions,
            // with no complaint button.
            if (type.equals(PlayerType.PLAYER_TYPE_ME.key)) {
                SpyAlertDialog playerInfoDialog = new SpyAlertDialog(owner.activity);
                playerInfoDialog.addHeader(owner.getStringRes(R.string.gamer));
                playerInfoDialog.showPlayerInfo(args, PlayerType.PLAYER_TYPE_ME, 0, name, view -> {
                    playerInfoDialog.dismiss();
                    owner.openProfile(Long.parseLong(owner.lastMessage), playerType.equals(PlayerType.PLAYER_TYPE_SPY.key));
                });
                playerInfoDialog.setCancelable(true);
                playerInfoDialog.addFlagImage(owner.userSession.getFlagUrl(), true, view -> {
                    owner.openFlagSelection();
                    playerInfoDialog.dismiss();
                });
                playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.ok), view -> playerInfoDialog.dismiss());
                Dialog dialog = playerInfoDialog.getDialog();
                owner.enqueueDialog(dialog);
                return;
            }
            // gameData is updated from the JSON first so that findGame below sees the latest
            // state. gameTimeEnd is in seconds and is scaled to milliseconds.
            if (type.equals("spy")) {
                Button btnDetails;
                owner.gameData.updateFromJson(gameObj);
                long timeEnd = gameObj.getLong("gameTimeEnd") * 1000;
                // spy_params is read by position: index 0 is radius, 2 is catch model and 3 is
                // bet, and each indexes a label array. An index outside an array throws into the
                // catch block.
                JSONArray properties = gameObj.getJSONArray("spy_params");
                int radius = properties.getInt(0);
                int height = properties.getInt(1);
                int catchModel = properties.getInt(2);
                int bet = properties.getInt(3);
                GameItem item = owner.gameData.findGame(gameId);
                String radiusValue = GameParametersView.radiusOptions[radius];
                // This label is taken from unmaskOptions at the catchModel index.
                String heightValue = GameParametersView.unmaskOptions[catchModel];
                String betValue = GameParametersView.betOptions[bet];
                btnDetails = new Button(owner.activity);
                btnDetails.setText(owner.activity.getString(R.string.complain_button_label));
                Location markerLocation = new Location(LocationManager.GPS_PROVIDER);
                markerLocation.setLatitude(owner.selectedMarker.getPosition().latitude);
                markerLocation.setLongitude(owner.selectedMarker.getPosition().longitude);
                // The distance in meters from the selected marker to the last known location is
                // truncated to an int, so 152.7 m becomes 152.
                int distance = (int) markerLocation.distanceTo(SpytricksApp.getInstance().getLastLocation());
                // The bounty is the tracked game's value. When the game is untracked or its value
                // is "0", it falls back to ext_bet from the JSON.
                String bounty = (item != null) ? item.getValue() : "0";
                if (bounty.equals("0")) bounty = gameObj.optString("ext_bet");
                SpyAlertDialog playerInfoDialog = new SpyAlertDialog(owner.activity);
                playerInfoDialog.showPlayerInfo(args, PlayerType.PLAYER_TYPE_SPY, distance, "Spy " + String.valueOf(artCounter), bounty, view -> {
                    playerInfoDialog.dismiss();
                    owner.openProfile(Long.parseLong(owner.lastMessage), playerType.equals(PlayerType.PLAYER_TYPE_SPY.key));
                });
                // If the game is already tracked, the dialog offers only OK and complaint.
                // Otherwise it offers catch (unless the user is blocked), ghost (when ghost art is
                // owned), and then complaint or cancel depending on whether the game has an
                // unmasker.
                if (owner.gameData.hasCurrentGames() && owner.gameData.containsGame(gameId)) {
                    playerInfoDialog.addHeader(owner.activity.getResources().getString(R.string.spy));
                    playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.ok), view -> playerInfoDialog.dismiss());
                    playerInfoDialog.addTransparentButton(owner.activity.getString(R.string.complain_button_label), view -> {
                        playerInfoDialog.dismiss();
                        owner.sendComplaint(PlayerType.PLAYER_TYPE_SPY, owner.mapMode, gameId);
                    });
                    playerInfoDialog.setCancelable(true);
                } else {
                    playerInfoDialog.addHeader(owner.activity.getResources().getString(R.string.spy));
                    if (!owner.isBlocked) {
                        playerInfoDialog.addPrimaryButton(owner.activity.getString(R.string.catch_spy), view -> {
                            playerInfoDialog.dismiss();
                            // This reuses the tracked game or builds a new item with the game id.
                            // addGame is called in both cases, and the item is filled with the
                            // chosen labels and the end time before the catch starts with the bet
                            // label.
                            GameItem catchItem = owner.gameData.findGame(gameId);
                            if (catchItem == null) {
                                catchItem = new GameItem();
                                catchItem.setId(gameId);
                            }
                            owner.gameData.addGame(catchItem);
                            catchItem.setState(radiusValue);
                            catchItem.setTitle(heightValue);
                            catchItem.setSubtitle(betValue);
                            catchItem.setStartTime(timeEnd);
                            owner.startCatch(betValue, catchItem);
                        });
                        // A countdown runs on the catch button only when the game is already
                        // tracked.
                        if (item != null) playerInfoDialog.startButtonCountdown(item.getRemainingTime());
                    }
                    if (owner.userSession.hasArtCount(ArtType.ART_TYPE_GHOST.id)) {
                        // The ghost button hands this dialog and the GHOST type to the controller
                        // through DialogClickListener.
                        playerInfoDialog.addDarkButton(owner.getStringRes(R.string.art_ghost), DialogClickListener.create(owner, playerInfoDialog, AttackType.GHOST));
                    }
                    if (owner.gameData.hasUnmasker(gameId)) {
                        playerInfoDialog.addTransparentButton(owner.activity.getString(R.string.complain_button_label), view -> {
                            playerInfoDialog.dismiss();
                            owner.sendComplaint(PlayerType.PLAYER_TYPE_SPY, owner.mapMode, gameId);
                        });
                    } else {
                        playerInfoDialog.addDarkButton(owner.getStringRes(R.string.cancel_lovercase), view -> playerInfoDialog.dismiss());
                    }
                    playerInfoDialog.setCancelable(true);
                }
                Dialog dialog = playerInfoDialog.getDialog();
                owner.enqueueDialog(dialog);
                // Unlike the other branches, the spy dialog is both queued and shown right away.
                dialog.show();
                return;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            owner.showSnackbar(ex.getMessage());
        }
        finally {
            // This runs on every path, including the early returns and exceptions, and relies on
            // onSubscribe having stored the disposable.
            disposable.dispose();
            owner.hideLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The loading indicator shown here is hidden again in the finally block or in onError.
        disposable = d;
        owner.showLoading();
    }

    @Override
    public void onNext(Object o) {
        handlePlayerInfo((JSONObject) o);
    }

    @Override
    public void onError(Throwable e) {
        // A stream error disposes the subscription, logs the error, shows a snackbar and hides
        // loading, like the exception path in the handler.
        disposable.dispose();
        e.printStackTrace();
        owner.showSnackbar(e.getMessage());
        owner.hideLoading();
    }

    @Override
    public void onComplete() {

    }
}
