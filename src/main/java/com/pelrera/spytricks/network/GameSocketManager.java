package com.pelrera.spytricks.network;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.maps.model.LatLng;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.SpytricksApp;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.helpers.NotificationHelper;
import com.pelrera.spytricks.enums.PlayerType;
import com.pelrera.spytricks.new_game_egnine.LocationService;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network controller.
 * Encapsulates interaction with:
 * 1. the socket.io connection,
 * 2. the google location client,
 * 3. the GameState.
 */

public class GameSocketManager
      implements com.google.android.gms.common.api.f_2.b_2, com.google.android.gms.common.api.f_2.c_2,
      com.google.android.gms.location.d_2 {
   static final String TAG = LocationService.class.getName();
   // Server error codes mapped to user facing messages
   final static Map<Integer, Integer> ERROR_MESSAGES = new HashMap<>(4);

   c.b.j.b_2<JSONObject> blockUserSubject;
   c.b.j.b_2<JSONObject> unblockUserSubject;
   c.b.j.b_2<JSONObject> addGameSubject;
   c.b.j.b_2<JSONObject> addArtSubject;
   c.b.j.b_2<JSONObject> addUserSubject;
   c.b.j.b_2<JSONObject> removeUserSubject;
   c.b.j.b_2<JSONObject> gameEndSubject;
   c.b.j.b_2<JSONObject> geoChangeSubject;
   c.b.j.b_2<JSONObject> playerSubject;
   c.b.j.a_2<String> transferStatusSubject;
   c.b.j.a_2<String> errorMessageSubject;
   c.b.j.a_2<String> errorSubject;
   c.b.j.b_2<JSONObject> startGameSubject;
   c.b.j.b_2<JSONObject> startRunSubject;
   c.b.j.b_2<JSONObject> statusSubject;
   private c.b.j.b_2<Location> locationSubject;
   c.b.j.b_2<JSONObject> radiusDangerSubject;
   c.b.j.b_2<JSONObject> updateUserSubject;
   c.b.j.b_2<JSONObject> messageSubject;
   c.b.j.b_2<JSONObject> receivedMessageSubject;
   private c.b.j.b_2<JSONObject> userInfoSubject;
   c.b.j.b_2<JSONObject> enterUnmaskerSubject;
   private c.b.j.b_2<JSONObject> catchSubject;
   private c.b.j.b_2<JSONObject> startGhostSubject;
   c.b.j.a_2<JSONObject> chatSendSubject;
   c.b.j.a_2<JSONObject> betSubject;
   c.b.j.a_2<JSONObject> acceptBetSubject;
   c.b.j.a_2<JSONObject> acceptedBetSubject;

   c.b.j.a_2<JSONObject> enterMortarSubject;
   c.b.j.a_2<JSONObject> exitMortarSubject;
   c.b.j.b_2<JSONObject> eventSubject;
   c.b.j.b_2<JSONObject> shotCompleteSubject;
   c.b.j.b_2<JSONObject> removeArtSubject;
   c.b.j.b_2<JSONObject> pickupArtSubject;
   c.b.j.b_2<JSONObject> betHistorySubject;
   c.b.j.b_2<JSONObject> updateBetHistorySubject;
   c.b.j.b_2<JSONObject> checkTeleportSubject;
   c.b.j.b_2<JSONObject> betNewSubject;
   c.b.j.b_2<JSONObject> teleportStartSubject;
   c.b.j.b_2<JSONObject> playerAddedSubject;
   c.b.j.b_2<JSONObject> buyTeleportOfferSubject;

   c.b.j.b_2<JSONObject> showUnmaskerSubject;
   c.b.j.b_2<JSONObject> hideUnmaskerSubject;
   c.b.j.b_2<JSONObject> startInvisibleMineSubject;
   c.b.j.b_2<JSONObject> progressCompleteSubject;
   c.b.j.b_2<JSONObject> playerJoinedSubject;
   c.b.j.b_2<JSONArray> mortarShotsSubject;
   c.b.j.b_2<Boolean> connectionStateSubject;
   private c.b.j.b_2<JSONObject> pingSubject;

   c.c.b.e_2 socket;
   GameState gameState;
   Location lastLocation;
   private c.b.j.b_2<Location> lastLocationSubject;
   LocationRequest locationRequest;
   com.google.android.gms.common.api.f_2 apiClient;
   private Context context;
   private List<Integer> gameIds = new ArrayList<>();
   private PlayerType playerType = PlayerType.PLAYER_TYPE_ME;
   private boolean locationUpdatesActive;
   private CountDownTimer geoThrottleTimer;
   private boolean geoSendAllowed = true;
   @Inject protected UserPreferences session;

   private c.b.q<JSONObject> gamesObserver = new c.b.q<JSONObject>() {
      @Override
      public void onSubscribe(c.b.b.b_2 d) {

      }

      @Override
      public void onNext(JSONObject o) {
         processGames(o);
      }

      @Override
      public void onError(Throwable e) {

      }

      @Override
      public void onComplete() {

      }
   };

   static {
      ERROR_MESSAGES.put(1001, R.string.internal_server_error);
      ERROR_MESSAGES.put(1002, R.string.invalid_request_parameters);
      ERROR_MESSAGES.put(1003, R.string.server_rebooting);
      ERROR_MESSAGES.put(1004, R.string.operation_timeout);
   }

   public GameSocketManager(Context context) throws URISyntaxException {
      this.context = context;
      SpytricksApp.getInstance().getComponent().inject(this);
      gameState = new GameState();
      initGeoTimer();
      initSubjects();
      connectSocket();
      buildApiClient();
   }

   private void onUnblockUser(Object[] args) {
      Log.d(TAG, "<===EVENT_UNBLOCK_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         gameState.unblockUser(new JSONObject(result));
         unblockUserSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_UNBLOCK_USER===>");
   }

   private void onBlockUser(Object[] args) {
      Log.d(TAG, "<===EVENT_BLOCK_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         gameState.blockUser(new JSONObject(result));
         blockUserSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_BLOCK_USER===>");
   }

   private void onStartRun(Object[] args) {
      Log.d(TAG, "<===EVENT_START_RUN:");
      logParams(args);
      try {
         String result = (String) args[0];
         startRunSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_START_RUN===>");
   }

   private void onRemoveUser(Object[] args) {
      Log.d(TAG, "<===EVENT_REMOVE_USER:" + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         gameState.removeUser(jsonObject);
         removeUserSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_REMOVE_USER===>");
   }

   private void onGameEnd(Object[] args) {
      Log.d(TAG, "<===EVENT_GAME_END: " + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         gameEndSubject.onNext(jsonObject);
         gameState.endGame(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_GAME_END===>");
   }

   private void onUpdateUser(Object[] args) {
      Log.d(TAG, "update_user" + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         updateUserSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "update_user");
   }

   private void onRadiusDanger(Object[] args) {
      Log.d(TAG, "<===EVENT_RADIUS_DANGER: " + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         radiusDangerSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_RADIUS_DANGER===>");
   }

   private void onStatus(Object[] args) {
      Log.d(TAG, "<===EVENT_STATUS:");
      logParams(args);
      try {
         connectionStateSubject.onNext(true);
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         gameState.setStatus(jsonObject);
         statusSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_STATUS===>");
   }

   private void onAddUser(Object[] args) {
      Log.d(TAG, "<===EVENT_ADD_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         gameState.addUser(jsonObject);
         addUserSubject.onNext(jsonObject);
         playerAddedSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_ADD_USER===>");
   }

   private void onGeoChange(Object[] args) {
      try {
         String result = (String) args[0];
         Log.d("geo_change", "EVENT_GEO_CHANGE:" + result);
         JSONObject jsonObject = new JSONObject(result);
         gameState.changeGeo(jsonObject);
         geoChangeSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         errorMessageSubject.onNext(e.getMessage());
      }
   }

   private void onPlayerDisconnect(Object[] args) {
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         playerSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
      }
   }

   private void onDisconnect(Object[] args) {
      Log.d(TAG, "<===EVENT_DISCONNECT: ");
      connectionStateSubject.onNext(false);
      connectionStateSubject.onComplete();
      logParams(args);
      // Falls back to a generic message when the payload can't be read
      String message = "Unknown error";
      try {
         String result = (String) args[0];
         if (isValidJson(result)) {
            int errorCode = new JSONObject(result).getInt("error_code");
            if (ERROR_MESSAGES.containsKey(errorCode)) {
               result = getString(ERROR_MESSAGES.get(errorCode));
            }
            else {
               result = getString(R.string.unknown_error);
            }
         }
         message = result;
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
      }
      finally {
         errorSubject.onNext(message);
      }
      Log.d(TAG, "EVENT_DISCONNECT===>");
   }

   private void onConnectTimeout(Object[] args) {
      Log.d(TAG, "<===EVENT_CONNECT_TIMEOUT===>");
      errorSubject.onNext("timeout");
      connectionStateSubject.onNext(false);
      connectionStateSubject.onComplete();
   }

   private void onTransfer(Object[] args) {
      try {
         String result = (String) args[0];
         eventSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         eventSubject.onError(new Exception(result));
      }
   }

   private static void onShotMortar(c.b.j.a_2<JSONObject> subject, Object[] args) {
      Log.d(TAG, "<==========SHOT MORTAR");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         subject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         subject.onError(e);
      }
      finally {
         Log.d(TAG, "SHOT MORTAR==========>");
      }
   }

   private void sendTimedGeo(c.b.i.b_2<JSONObject> timed) throws Exception {
      socket.a("geo", timed.a());
      Log.d("Geo", "Geo sended: " + timed.a().toString());
   }

   private void onEnterUnmasker(JSONObject request, Object[] args) {
      Log.d(TAG, "<=========ENTER_UNMASKER");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject response = new JSONObject(result);
         enterUnmaskerSubject.onNext(response);
         gameState.enterUnmasker(request, response);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         enterUnmaskerSubject.onError(e);
      }
      finally {
         Log.d(TAG, "ENTER_UNMASKER=========>");
      }
   }

   private void onStartInvisibleMine(Object[] args) {
      Log.d(TAG, "start_invisible_mine");
      try {
         JSONObject jsonObject = new JSONObject(args[0].toString());
         startInvisibleMineSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         String result = (String) args[0];
         startInvisibleMineSubject.onError(new Exception(result));
      }
      finally {
         Log.d(TAG, "start_invisible_mine");
      }
   }

   private void logParams(Object[] args) {
      for (Object arg : args) {
         if (arg instanceof String) {
            Log.d(TAG, arg.toString());
         }
      }
   }

   private void onHideUnmasker(Object[] args) {
      Log.d(TAG, "<==========HIDE UNMASKER");
      try {
         JSONObject jsonObject = new JSONObject();
         hideUnmaskerSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         String result = (String) args[0];
         hideUnmaskerSubject.onError(new Exception(result));
      }
      finally {
         Log.d(TAG, "HIDE UNMASKER==========>");
      }
   }

   private void onShowUnmasker(Object[] args) {
      Log.d(TAG, "<==========SHOW UNMASKER");
      try {
         JSONObject jsonObject = new JSONObject();
         showUnmaskerSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         String result = (String) args[0];
         showUnmaskerSubject.onError(new Exception(result));
      }
      finally {
         Log.d(TAG, "SHOW UNMASKER==========>");
      }
   }

   private void onStartTeleport(Object[] args) {
      Log.d(TAG, "<==========START TELEPORT");
      try {
         if (args.length == 0) {
            teleportStartSubject.onNext(new JSONObject());
            return;
         }
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         teleportStartSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         teleportStartSubject.onError(new Exception(e.getMessage()));
      }
      finally {
         Log.d(TAG, "START TELEPORT==========>");
      }
   }

   private String getString(int id) {
      return context.getString(id);
   }

   private void onBetHistory(Object[] args) {
      Log.d(TAG, "<==========BET HISTORY");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         betHistorySubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         String result = (String) args[0];
         betHistorySubject.onError(new Exception(result));
      }
      finally {
         Log.d(TAG, "HISTORY==========>");
      }
   }

   private void onExitMortar(Object[] args) {
      Log.d(TAG, "<==========EXIT MORTAR");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         exitMortarSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         exitMortarSubject.onError(e);
      }
      finally {
         Log.d(TAG, "EXIT MORTAR==========>");
      }
   }

   private void onEnterMortar(Object[] args) {
      Log.d(TAG, "<==========ENTER MORTAR");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         enterMortarSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         enterMortarSubject.onError(e);
      }
      finally {
         Log.d(TAG, "ENTER MORTAR==========>");
      }
   }

   private void onPickupArt(Object[] args) {
      Log.d(TAG, "<==========PICKUP ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         pickupArtSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         String result = (String) args[0];
         Log.e(TAG, e.getMessage());
      }
      finally {
         Log.d(TAG, "PICKUP ART==========>");
      }
   }

   private void onAcceptBet(Object[] args) {
      Log.d(TAG, "<=== ACCEPT BET");
      logParams(args);
      try {
         String result = (String) args[0];
         acceptBetSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         acceptBetSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== ACCEPT BET");
   }

   private void onBet(Object[] args) {
      Log.d(TAG, "<===BET");
      logParams(args);
      try {
         String result = (String) args[0];
         betSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         betSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<===BET");
   }

   private void onGetMessage(Object[] args) {
      Log.d(TAG, "<===GET_MESSAGE");
      logParams(args);
      try {
         String result = (String) args[0];
         messageSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         messageSubject.onError(e);
      }
      Log.d(TAG, "<===GET_MESSAGE");
   }

   private void onSendMessage(Object[] args) {
      Log.d(TAG, "<===SEND_MESSAGE");
      logParams(args);
      try {
         String result = (String) args[0];
         chatSendSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         String result = (String) args[0];
         chatSendSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<===SEND_MESSAGE");
   }

   private void onBuyTeleportOffer(Object[] args) {
      Log.d(TAG, "buy_teleport_offer");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         buyTeleportOfferSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         buyTeleportOfferSubject.onError(e);
      }
      finally {
         Log.d(TAG, "buy_teleport_offer");
      }
   }

   private void onMortarShots(Object[] args) {
      Log.d(TAG, "mortar_shots");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONArray jsonArray = new JSONArray(result);
         mortarShotsSubject.onNext(jsonArray);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         mortarShotsSubject.onError(e);
      }
      finally {
         Log.d(TAG, "mortar_shots");
      }
   }

   private static void pauseTenSeconds() {
      try {
         Thread.sleep(10000L);
         System.out.println("Action completed");
      }
      catch (InterruptedException e) {
         System.out.println("Action interrupted");
      }
   }

   private void onPlayerJoined(Object[] args) {
      Log.d(TAG, "player_joined_to_game");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         playerJoinedSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         playerJoinedSubject.onError(e);
      }
      finally {
         Log.d(TAG, "player_joined_to_game");
      }
   }

   private void onProgressComplete(Object[] args) {
      Log.d(TAG, "progress_complete");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         progressCompleteSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         progressCompleteSubject.onError(e);
      }
      finally {
         Log.d(TAG, "progress_complete");
      }
   }

   public void subscribeChatGet(c.b.q<JSONObject> observer) {
      messageSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeChatSend(c.b.q<JSONObject> observer) {
      chatSendSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).timeout(10000L, TimeUnit.MILLISECONDS).subscribe(observer);
   }

   // Allows a geo update to be sent again once the timer has run out
   private void initGeoTimer() {
      geoThrottleTimer = new CountDownTimer(10000L, 1000L) {
         @Override
         public void onTick(long l) {
         }

         @Override
         public void onFinish() {
            geoSendAllowed = true;
         }
      };
   }

   private void onRemoveArt(Object[] args) {
      Log.d(TAG, "<==========REMOVE ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         gameState.removeArt(jsonObject);
         removeArtSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         removeArtSubject.onError(e);
      }
      finally {
         Log.d(TAG, "REMOVE ART==========>");
      }
   }

   private void onAddArt(Object[] args) {
      Log.d(TAG, "<==========ADD ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         gameState.addArt(jsonObject);
         addArtSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         addArtSubject.onError(e);
      }
      finally {
         Log.d(TAG, "ADD ART==========>");
      }
   }

   private void onCheckTeleport(Object[] args) {
      try {
         String result = (String) args[0];
         checkTeleportSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         checkTeleportSubject.onError(new Exception(result));
      }
   }

   private void onBetNew(Object[] args) {
      try {
         String result = (String) args[0];
         gameState.addBet(new JSONObject(result));
         betNewSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         betNewSubject.onError(new Exception(result));
      }
   }

   private void onUpdateBetHistory(Object[] args) {
      try {
         String result = (String) args[0];
         updateBetHistorySubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         updateBetHistorySubject.onError(new Exception(result));
      }
   }

   private void onTransferSave(Object[] args) {
      try {
         String result = (String) args[0];
         SpytricksApp.getInstance().saveTransfer(new JSONObject(result));
         eventSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         eventSubject.onError(new Exception(result));
      }
   }

   private void onShotComplete(Object[] args) {
      Log.d(TAG, "<=== SHOT COMPLETE");
      logParams(args);
      try {
         String result = (String) args[0];
         shotCompleteSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         shotCompleteSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== SHOT COMPLETE");
   }

   private void onAddGame(Object[] args) {
      Log.d(TAG, "<=== ADD GAME");
      logParams(args);
      try {
         String result = (String) args[0];
         gameState.addGame(new JSONObject(result));
         addGameSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         addGameSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== ADD GAME");
   }

   private void onAcceptedBet(Object[] args) {
      Log.d(TAG, "<=== ACCEPTED BET");
      logParams(args);
      try {
         String result = (String) args[0];
         gameState.acceptBet(new JSONObject(result));
         acceptedBetSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         acceptedBetSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== ACCEPTED BET");
   }

   private void onChatMessage(Object[] args) {
      Log.d(TAG, "<===EVENT_RECEIVED_MESSAGE:");
      logParams(args);
      try {
         String result = (String) args[0];
         receivedMessageSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         receivedMessageSubject.onError(e);
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_RECEIVED_MESSAGE===>");
   }

   // Sends every item pushed to the ping subject to the server as a geo event
   private void startPingTimer() {
      c.b.d.f_2<c.b.i.b_2<JSONObject>> geoConsumer = timed -> sendTimedGeo(timed);
      c.b.r scheduler = c.b.i.a_2.d();
      scheduler.a().a(() -> pauseTenSeconds());
      pingSubject.subscribeOn(c.b.i.a_2.d())
            .observeOn(c.b.a.b.a_2.a())
            .timeInterval(TimeUnit.MILLISECONDS, scheduler).subscribe(geoConsumer);
   }

   private void connectSocket() throws URISyntaxException {

      Location lastLocation = SpytricksApp.getInstance().getLastLocation();
      String query = String.format("token=%s&lat=%s&lon=%s", session.getToken(), lastLocation.getLatitude(), lastLocation.getLongitude());

      c.c.b.b_2.a_2 options = new c.c.b.b_2.a_2();
      options.h = 10000l;
      options.c = false;
      options.a = true;
      options.m = query;
      options.i = new String[] {"websocket", "polling"};

      socket = c.c.b.b_2.a("http://203.0.113.10:8080", options);

      socket.a("transfer", args -> onTransfer(args));
      socket.a("connect", new c.c.c.a_2.a_3() {

         @Override
         public void a(Object... args) {
            Log.d(TAG, "<===EVENT_CONNECT===>");

         }
      });

      socket.a("connect_error", new c.c.c.a_2.a_3() {
         @Override
         public void a(Object... objects) {
            Log.d(TAG, "<===EVENT_CONNECT_ERROR===>");
            errorSubject.onNext("connect error");
            connectionStateSubject.onNext(false);
            connectionStateSubject.onComplete();
         }
      }
      );
      socket.a("error", new c.c.c.a_2.a_3() {
         @Override
         public void a(Object... objects) {
            Log.d(TAG, "<===EVENT_ERROR===>");
            errorSubject.onNext("error");
            connectionStateSubject.onNext(false);
            connectionStateSubject.onComplete();
         }
      }

      );
      socket.a("connect_timeout", args -> onConnectTimeout(args));
      socket.a("disconnect", args -> onDisconnect(args));
      socket.a("disconnect", args -> onPlayerDisconnect(args));
      socket.a("geo_change", args -> onGeoChange(args));
      socket.a("add_user", args -> onAddUser(args));
      socket.a("status", args -> onStatus(args));
      socket.a("radius_danger", args -> onRadiusDanger(args));
      socket.a("update_user", args -> onUpdateUser(args));
      socket.a("game_end", args -> onGameEnd(args));
      socket.a("remove_user", args -> onRemoveUser(args));
      socket.a("start_run", args -> onStartRun(args));
      socket.a("block_user", args -> onBlockUser(args));
      socket.a("unblock_user", args -> onUnblockUser(args));
      socket.a(getString(R.string.EVENT_CHAT_MESSAGE), args -> onChatMessage(args));
      socket.a(getString(R.string.EVENT_ACCEPTED_BET), args -> onAcceptedBet(args));
      socket.a(getString(R.string.EVENT_GAME_ADD), args -> onAddGame(args));
      socket.a(getString(R.string.EVENT_COMPLETE_SHOT_MORTAR), args -> onShotComplete(args));
      socket.a("transfer", args -> onTransferSave(args));
      socket.a("update_bet_history", args -> onUpdateBetHistory(args));
      socket.a("bet_new", args -> onBetNew(args));
      socket.a("check_teleport", args -> onCheckTeleport(args));
      socket.a("add_art", args -> onAddArt(args));
      socket.a("remove_art", args -> onRemoveArt(args));
      socket.a("progress_complete", args -> onProgressComplete(args));
      socket.a("player_joined_to_game", args -> onPlayerJoined(args));

      socket.a("mortar_shots", args -> onMortarShots(args));
      socket.a("buy_teleport_offer", args -> onBuyTeleportOffer(args));
   }

   public void initSubjects() {
      statusSubject = c.b.j.b_2.a();
      blockUserSubject = c.b.j.b_2.a();
      unblockUserSubject = c.b.j.b_2.a();
      addGameSubject = c.b.j.b_2.a();
      addArtSubject = c.b.j.b_2.a();
      addUserSubject = c.b.j.b_2.a();
      removeUserSubject = c.b.j.b_2.a();
      gameEndSubject = c.b.j.b_2.a();
      geoChangeSubject = c.b.j.b_2.a();
      playerSubject = c.b.j.b_2.a();
      transferStatusSubject = c.b.j.a_2.a();
      errorMessageSubject = c.b.j.a_2.a();
      errorSubject = c.b.j.a_2.a();
      chatSendSubject = c.b.j.a_2.a();
      betSubject = c.b.j.a_2.a();
      acceptBetSubject = c.b.j.a_2.a();
      acceptedBetSubject = c.b.j.a_2.a();
      enterMortarSubject = c.b.j.a_2.a();
      exitMortarSubject = c.b.j.a_2.a();
      startGameSubject = c.b.j.b_2.a();
      startRunSubject = c.b.j.b_2.a();
      locationSubject = c.b.j.b_2.a();
      lastLocationSubject = c.b.j.b_2.a();
      radiusDangerSubject = c.b.j.b_2.a();
      updateUserSubject = c.b.j.b_2.a();
      messageSubject = c.b.j.b_2.a();
      userInfoSubject = c.b.j.b_2.a();
      enterUnmaskerSubject = c.b.j.b_2.a();
      catchSubject = c.b.j.b_2.a();
      startGhostSubject = c.b.j.b_2.a();
      receivedMessageSubject = c.b.j.b_2.a();
      eventSubject = c.b.j.b_2.a();
      removeArtSubject = c.b.j.b_2.a();
      pickupArtSubject = c.b.j.b_2.a();
      betHistorySubject = c.b.j.b_2.a();
      updateBetHistorySubject = c.b.j.b_2.a();
      betNewSubject = c.b.j.b_2.a();
      checkTeleportSubject = c.b.j.b_2.a();
      teleportStartSubject = c.b.j.b_2.a();
      eventSubject = c.b.j.b_2.a();
      shotCompleteSubject = c.b.j.b_2.a();
      playerAddedSubject = c.b.j.b_2.a();
      showUnmaskerSubject = c.b.j.b_2.a();
      hideUnmaskerSubject = c.b.j.b_2.a();
      startInvisibleMineSubject = c.b.j.b_2.a();
      progressCompleteSubject = c.b.j.b_2.a();
      playerJoinedSubject = c.b.j.b_2.a();
      mortarShotsSubject = c.b.j.b_2.a();
      pingSubject = c.b.j.b_2.a();
      buyTeleportOfferSubject = c.b.j.b_2.a();
      connectionStateSubject = c.b.j.b_2.a();
      startPingTimer();
   }

   public void buildApiClient() {
      if (locationUpdatesActive) {
         return;
      }
      apiClient = new com.google.android.gms.common.api.f_2.a_2(context)
            .a((com.google.android.gms.common.api.a_2) com.google.android.gms.location.e_2.a)
            .a((com.google.android.gms.common.api.f_2.b_2) this)
            .a((com.google.android.gms.common.api.f_2.c_2) this)
            .b();
      apiClient.b();
   }

   @Override
   public void a(int i) {

   }

   @Override
   public void a(Location location) {
      lastLocation = location;
      SpytricksApp.getInstance().saveLocation(location);
      lastLocationSubject.onNext(location);
      locationSubject.onNext(location);
   }

   @Override
   public void a(Bundle bundle) {
      locationRequest = new LocationRequest();
      locationRequest.a(1000L);
      locationRequest.a(100);
      if (android.support.v4.app.a_2.b(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && android.support.v4.app.a_2.b(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
         return;
      }
      lastLocation = com.google.android.gms.location.e_2.b.a(apiClient);
      if (!apiClient.d() || locationUpdatesActive) {
         if (!apiClient.d()) {
            apiClient.b();
         }
         return;
      }
      com.google.android.gms.location.e_2.b.a(apiClient, locationRequest, this);
      locationUpdatesActive = true;
   }

   public void subscribeConnectionChanges(c.b.d.f_2<Boolean> action) {
      if (connectionStateSubject == null) {
         connectionStateSubject = c.b.j.b_2.a();
      }
      connectionStateSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(action);
   }

   public void subscribeConnectionState(c.b.q<Boolean> observer) {
      if (connectionStateSubject == null) {
         connectionStateSubject = c.b.j.b_2.a();
      }
      connectionStateSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void connect(c.b.q<Boolean> observer) {
      subscribeConnectionState(observer);
      if (!socket.e()) {
         subscribeStatus(gamesObserver);
         socket.b();
      }
      if (!apiClient.d()) {
         apiClient.b();
      }
   }

   public void subscribeInvisibleMine(c.b.d.f_2<JSONObject> observer, c.b.d.f_2<Throwable> onErrorAction) {
      startInvisibleMineSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer, onErrorAction);
      socket.a("start_invisible_mine", args -> onStartInvisibleMine(args));
   }

   public void subscribePlayerAdded(c.b.q<JSONObject> observer) {
      playerAddedSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   @Override
   public void a(com.google.android.gms.common.a_2 result) {

   }

   public void setPlayerType(PlayerType playerType) {
      this.playerType = playerType;
   }

   public void placeBet(String params, final c.b.q<JSONObject> observer) {
      betSubject.subscribeOn(c.b.i.a_2.d()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_BET), params, (c.c.b.a_2) args -> onBet(args));
   }

   public void requestUserInfo(String params, final c.b.q<JSONObject> observer, final long deviceId) {
      userInfoSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      Log.d(TAG, "<===REQUEST_USER_INFO");
      logParams(new String[] {params});

      socket.a("user_info", params, new c.c.b.a_2() {
         @Override
         public void a(Object... objects) {
            logParams(objects);

            try {
               String result = (String) objects[0];
               JSONObject jsonObject = new JSONObject(result);
               jsonObject.put("deviceID", deviceId);
               userInfoSubject.onNext(jsonObject);
            }
            catch (Exception e) {
               Log.e(TAG, e.getMessage());
               userInfoSubject.onError(e);
            }
            Log.d(TAG, "REQUEST_USER_INFO===>");
         }
      });
   }

   public void sendGeoUpdate(JSONObject jsonObject) {
      if (!geoSendAllowed) {
         return;
      }
      socket.a("geo", jsonObject.toString());
      Log.d("Geo", "Geo sended: " + jsonObject.toString());
      geoSendAllowed = false;
      geoThrottleTimer.cancel();
      geoThrottleTimer.start();
   }

   public void sendChatMessage(JSONObject jsonObject, final c.b.q<JSONObject> observer) {
      subscribeChatSend(observer);
      socket.a(getString(R.string.EVENT_CHAT_SEND_MSG), jsonObject.toString(), (c.c.b.a_2) args -> onSendMessage(args));
   }

   public boolean isValidJson(String test) {
      try {
         JSONObject json = new JSONObject(test);
      }
      catch (JSONException ex) {
         try {
            JSONArray json = new JSONArray(test);
         }
         catch (JSONException ex1) {
            return false;
         }
      }

      return true;
   }

   public c.b.b.b_2 startGame(JSONObject jsonObject, c.b.d.f_2<JSONObject> consumer, c.b.d.f_2<Throwable> errorConsumer) {
      c.b.b.b_2 result = startGameSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(consumer, errorConsumer);
      logParams(new String[] {jsonObject.toString()});
      socket.a("start_game", jsonObject.toString(), new c.c.b.a_2() {
         @Override
         public void a(Object... objects) {
            Log.d(TAG, "<========START_GAME");
            try {
               String response = (String) objects[0];
               Log.d(TAG, String.format("params: %s", response));
               JSONObject jsonObject = new JSONObject(response);
               startGameSubject.onNext(jsonObject);
            }
            catch (Exception e) {
               Log.e(TAG, e.getMessage());
               startGameSubject.onError(e);
            }
            finally {
               Log.d(TAG, "START_GAME========>");
            }
         }
      });
      return result;
   }

   public c.b.b.b_2 enterUnmasker(JSONObject jsonObject, c.b.d.f_2<JSONObject> consumer, c.b.d.f_2<Throwable> errorConsumer) {
      c.b.b.b_2 result = enterUnmaskerSubject.subscribeOn(c.b.i.a_2.b()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(consumer, errorConsumer);
      String result1 = jsonObject.toString();
      logParams(new String[] {result1});
      socket.a("enter_unmasker", result1, (c.c.b.a_2) args -> onEnterUnmasker(jsonObject, args));
      return result;
   }

   public void disconnect() {
      completeSubjects();
      if (socket != null && socket.e()) {
         socket.d();
      }

      if (apiClient != null && apiClient.d()) {
         apiClient.c();
      }
   }

   public void addGameId(int gameId) {
      if (!gameIds.contains(gameId)) {
         gameIds.add(gameId);
      }
   }

   public void subscribePlayer(c.b.q<JSONObject> observer) {
      playerSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeBetHistory(JSONObject params, final c.b.q<JSONObject> observer) {
      betHistorySubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a("bet_history", params.toString(), (c.c.b.a_2) args -> onBetHistory(args));
   }

   public void acceptBet(String params, final c.b.q<JSONObject> observer) {
      acceptBetSubject.subscribeOn(c.b.i.a_2.d()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_ACCEPT_BET), params, (c.c.b.a_2) args -> onAcceptBet(args));
   }

   public void getChatMessages(JSONObject params, final c.b.q<JSONObject> observer) {
      subscribeChatGet(observer);
      socket.a(getString(R.string.EVENT_CHAT_GET_MSG), params.toString(), (c.c.b.a_2) args -> onGetMessage(args));
   }

   public void unsubscribeAll() {
      acceptBetSubject.unsubscribeOn(c.b.i.a_2.d());
      eventSubject.unsubscribeOn(c.b.i.a_2.d());
      locationSubject.unsubscribeOn(c.b.i.a_2.d());
      playerSubject.unsubscribeOn(c.b.i.a_2.d());
      lastLocationSubject.unsubscribeOn(c.b.i.a_2.d());
      updateUserSubject.unsubscribeOn(c.b.i.a_2.d());
      transferStatusSubject.unsubscribeOn(c.b.i.a_2.d());
      statusSubject.unsubscribeOn(c.b.i.a_2.d());
      geoChangeSubject.unsubscribeOn(c.b.i.a_2.d());
      gameEndSubject.unsubscribeOn(c.b.i.a_2.d());
      radiusDangerSubject.unsubscribeOn(c.b.i.a_2.d());
      errorMessageSubject.unsubscribeOn(c.b.i.a_2.d());
      errorSubject.unsubscribeOn(c.b.i.a_2.d());
      addUserSubject.unsubscribeOn(c.b.i.a_2.d());
      removeUserSubject.unsubscribeOn(c.b.i.a_2.d());
      startGameSubject.unsubscribeOn(c.b.i.a_2.d());
      startRunSubject.unsubscribeOn(c.b.i.a_2.d());
      blockUserSubject.unsubscribeOn(c.b.i.a_2.d());
      unblockUserSubject.unsubscribeOn(c.b.i.a_2.d());
      userInfoSubject.unsubscribeOn(c.b.i.a_2.d());
      chatSendSubject.unsubscribeOn(c.b.i.a_2.d());
      messageSubject.unsubscribeOn(c.b.i.a_2.d());
      receivedMessageSubject.unsubscribeOn(c.b.i.a_2.d());
      betSubject.unsubscribeOn(c.b.i.a_2.d());
      acceptBetSubject.unsubscribeOn(c.b.i.a_2.d());
      acceptedBetSubject.unsubscribeOn(c.b.i.a_2.d());
      addGameSubject.unsubscribeOn(c.b.i.a_2.d());
      addArtSubject.unsubscribeOn(c.b.i.a_2.d());
      enterMortarSubject.unsubscribeOn(c.b.i.a_2.d());
      exitMortarSubject.unsubscribeOn(c.b.i.a_2.d());
      shotCompleteSubject.unsubscribeOn(c.b.i.a_2.d());
      removeArtSubject.unsubscribeOn(c.b.i.a_2.d());
      pickupArtSubject.unsubscribeOn(c.b.i.a_2.d());
      betHistorySubject.unsubscribeOn(c.b.i.a_2.d());
      updateBetHistorySubject.unsubscribeOn(c.b.i.a_2.d());
      betNewSubject.unsubscribeOn(c.b.i.a_2.d());
      checkTeleportSubject.unsubscribeOn(c.b.i.a_2.d());
      teleportStartSubject.unsubscribeOn(c.b.i.a_2.d());
      showUnmaskerSubject.unsubscribeOn(c.b.i.a_2.d());
      hideUnmaskerSubject.unsubscribeOn(c.b.i.a_2.d());
      startInvisibleMineSubject.unsubscribeOn(c.b.i.a_2.d());
      buyTeleportOfferSubject.unsubscribeOn(c.b.i.a_2.d());
      connectionStateSubject.unsubscribeOn(c.b.i.a_2.b());
   }

   public void completeSubjects() {
      eventSubject.onComplete();
      locationSubject.onComplete();
      playerSubject.onComplete();
      lastLocationSubject.onComplete();
      updateUserSubject.onComplete();
      transferStatusSubject.onComplete();
      statusSubject.onComplete();
      geoChangeSubject.onComplete();
      gameEndSubject.onComplete();
      radiusDangerSubject.onComplete();
      errorMessageSubject.onComplete();
      errorSubject.onComplete();
      addUserSubject.onComplete();
      removeUserSubject.onComplete();
      startGameSubject.onComplete();
      startRunSubject.onComplete();
      blockUserSubject.onComplete();
      unblockUserSubject.onComplete();
      userInfoSubject.onComplete();
      chatSendSubject.onComplete();
      messageSubject.onComplete();
      receivedMessageSubject.onComplete();
      betSubject.onComplete();
      acceptBetSubject.onComplete();
      acceptedBetSubject.onComplete();
      addGameSubject.onComplete();
      addArtSubject.onComplete();
      enterMortarSubject.onComplete();
      exitMortarSubject.onComplete();
      shotCompleteSubject.onComplete();
      removeArtSubject.onComplete();
      pickupArtSubject.onComplete();
      betHistorySubject.onComplete();
      updateBetHistorySubject.onComplete();
      betNewSubject.onComplete();
      checkTeleportSubject.onComplete();
      teleportStartSubject.onComplete();
      showUnmaskerSubject.onComplete();
      hideUnmaskerSubject.onComplete();
      startInvisibleMineSubject.onComplete();
      connectionStateSubject.onComplete();
   }

   public void subscribeProgressComplete(c.b.q<JSONObject> observer) {
      progressCompleteSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void removeGameId(int gameId) {
      gameIds.remove((Integer) gameId);
      if (gameIds.size() == 0) {
         playerType = PlayerType.PLAYER_TYPE_ME;
         NotificationHelper.stopNotificationService(context);
      }
   }

   public void subscribeLastLocation(c.b.q<Location> observer) {
      lastLocationSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void pickupArt(String params, final c.b.q<JSONObject> observer) {
      pickupArtSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_PICKUP_ART), params, (c.c.b.a_2) args -> onPickupArt(args));
   }

   public void catchPlayer(JSONObject jsonObject, c.b.q<JSONObject> observer) {
      catchSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      String params = jsonObject.toString();
      logParams(new String[] {params});
      socket.a("catch", params, new c.c.b.a_2() {
         @Override
         public void a(Object... objects) {
            Log.d(TAG, "<==========CATCH");
            try {
               String result = (String) objects[0];
               Log.d(TAG, String.format("params: %s", result));
               JSONObject jsonObject = new JSONObject(result);
               catchSubject.onNext(jsonObject);
            }
            catch (Exception e) {
               Log.e(TAG, e.getMessage());
               catchSubject.onError(e);
            }
            finally {
               Log.d(TAG, "CATCH==========>");
            }
         }
      });
   }

   public void subscribeLocationChange(c.b.q<Location> locationObserver) {
      locationSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(locationObserver);
   }

   public void enterMortar(String params, final c.b.q<JSONObject> observer) {
      enterMortarSubject.subscribeOn(c.b.i.a_2.d()).timeout(20000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_ENTER_MORTAR), params, (c.c.b.a_2) args -> onEnterMortar(args));
   }

   public void startGhost(JSONObject jsonObject, c.b.q<JSONObject> observer) {
      startGhostSubject.subscribeOn(c.b.i.a_2.b()).timeout(10000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      String params = jsonObject.toString();
      logParams(new String[] {params});
      socket.a("start_ghost", params, new c.c.b.a_2() {
         @Override
         public void a(Object... objects) {
            Log.d(TAG, "<==========CATCH");
            try {
               String result = (String) objects[0];
               Log.d(TAG, String.format("params: %s", result));
               JSONObject jsonObject = new JSONObject(result);
               startGhostSubject.onNext(jsonObject);
            }
            catch (Exception e) {
               Log.e(TAG, e.getMessage());
               startGhostSubject.onError(e);
            }
            finally {
               Log.d(TAG, "CATCH==========>");
            }
         }
      });
   }

   public boolean containsGameId(int y) {
      for (Integer x : gameIds) {
         if (x == y) {
            return true;
         }
      }
      return false;
   }

   public void exitMortar(String params, final c.b.q<JSONObject> observer) {
      exitMortarSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_EXIT_MORTAR), params, (c.c.b.a_2) args -> onExitMortar(args));
   }

   public c.c.b.e_2 getSocket() {
      return socket;
   }

   public void subscribeMortarShots(c.b.q<JSONArray> observer) {
      mortarShotsSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   // Every shot gets its own subject, so answers of earlier shots don't reach this observer
   public void shotMortar(String params, c.b.q<JSONObject> observer) {
      c.b.j.a_2<JSONObject> shotSubject = c.b.j.a_2.a();
      shotSubject.subscribeOn(c.b.i.a_2.d()).timeout(20000L, TimeUnit.MILLISECONDS).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a(getString(R.string.EVENT_SHOT_MORTAR), params, (c.c.b.a_2) args -> onShotMortar(shotSubject, args));
   }

   public void startTeleport(JSONObject params, c.b.q<JSONObject> observer) {
      teleportStartSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a("start_teleport", params.toString(), (c.c.b.a_2) args -> onStartTeleport(args));
   }

   public LatLng getLatLng() {
      Location location;
      if (lastLocation != null) {
         location = lastLocation;
      }
      else {
         location = SpytricksApp.getInstance().getLastLocation();
      }
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   public void subscribePlayerJoined(c.b.q<JSONObject> observer) {
      playerJoinedSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public Location getLocation() {
      if (lastLocation != null) {
         return lastLocation;
      }
      return SpytricksApp.getInstance().getLastLocation();
   }

   public void subscribeBuyTeleportOffer(c.b.q<JSONObject> observer) {
      buyTeleportOfferSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeTransferStatus(c.b.q<String> observer) {
      transferStatusSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public boolean hasGames() {
      return gameIds.size() > 0;
   }

   public void clearGameIds() {
      gameIds.clear();
   }

   public void subscribeGameEnd(c.b.q<JSONObject> observer) {
      gameEndSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public PlayerType getPlayerType() {
      return playerType;
   }

   // Subscribes and hands over the last known status right away
   public void subscribeStatus(c.b.q<JSONObject> observer) {
      statusSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      if (gameState.getStatus() != null) {
         observer.onNext(gameState.getStatus());
         return;
      }
      observer.onError(new NullPointerException());
   }

   public GameState getGameState() {
      return gameState;
   }

   public void subscribeErrorMessage(c.b.q<String> observer) {
      errorMessageSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void resetGame() {
      playerType = PlayerType.PLAYER_TYPE_ME;
      gameIds.clear();
      gameState.reset();
   }

   public void subscribeError(c.b.q<String> observer) {
      errorSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void stopLocationUpdates() {
      locationUpdatesActive = false;
      if (apiClient != null && apiClient.d()) {
         com.google.android.gms.location.e_2.b.a(apiClient, this);
         apiClient.c();
      }
   }

   public void subscribeGeoChange(c.b.q<JSONObject> observer) {
      geoChangeSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeRadiusDanger(c.b.q<JSONObject> observer) {
      radiusDangerSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeUpdateUser(c.b.q<JSONObject> observer) {
      updateUserSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeAddUser(c.b.q<JSONObject> observer) {
      addUserSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeRemoveUser(c.b.q<JSONObject> observer) {
      removeUserSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeBlockUser(c.b.q<JSONObject> observer) {
      blockUserSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeUnblockUser(c.b.q<JSONObject> observer) {
      unblockUserSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeReceivedMessage(c.b.q<JSONObject> observer) {
      receivedMessageSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeShotComplete(c.b.q<JSONObject> observer) {
      shotCompleteSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeAcceptedBet(c.b.q<JSONObject> observer) {
      acceptedBetSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeAddGame(c.b.q<JSONObject> observer) {
      addGameSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeBetNew(c.b.q<JSONObject> observer) {
      betNewSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeCheckTeleport(c.b.q<JSONObject> observer) {
      checkTeleportSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeAddArt(c.b.q<JSONObject> observer) {
      addArtSubject.subscribeOn(c.b.i.a_2.b()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeRemoveArt(c.b.q<JSONObject> observer) {
      removeArtSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeStartRun(c.b.q<JSONObject> observer) {
      startRunSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   public void subscribeShowUnmasker(c.b.q<JSONObject> observer) {
      showUnmaskerSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a("show_unmasker", args -> onShowUnmasker(args));
   }

   public void subscribeHideUnmasker(c.b.q<JSONObject> observer) {
      hideUnmaskerSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
      socket.a("hide_unmasker", args -> onHideUnmasker(args));
   }

   public void subscribeTransfer(c.b.q<JSONObject> observer) {
      eventSubject.subscribeOn(c.b.i.a_2.d()).observeOn(c.b.a.b.a_2.a()).subscribe(observer);
   }

   // Works out the player's role and game ids from a status answer
   private void processGames(JSONObject response) {
      if (!response.has("games")) {
         return;
      }

      try {
         gameIds.clear();
         playerType = PlayerType.PLAYER_TYPE_ME;
         JSONArray games = response.getJSONArray("games");
         if (games.length() > 0) {
            for (int i = 0; i < games.length(); i++) {
               JSONObject jsonObject = games.getJSONObject(i);
               long gameId = jsonObject.getLong("game_id");

               JSONArray betList = jsonObject.optJSONArray("bet_list");
               if (betList != null) {
                  for (int j = 0; j < betList.length(); j++) {
                     JSONObject betJson = betList.optJSONObject(j);
                     if (betJson.optLong("user_id") == session.getUserId()) {
                        playerType = PlayerType.PLAYER_TYPE_BETTER;
                        NotificationHelper.startNotificationService(context);
                        gameIds.add((int) gameId);
                        return;
                     }
                  }
               }
            }
         }
         session.setSpyId(-1L);
         JSONArray users = response.getJSONArray("players");
         for (int x = 0; x < users.length(); x++) {
            JSONObject jsonObject = users.getJSONObject(x);
            int userId = jsonObject.getInt("userID");
            jsonObject.getInt("deviceID");
            String playerType = jsonObject.optString("type", "");
            JSONArray games_ids = jsonObject.optJSONArray("games_ids");
            if (games_ids == null) {
               games_ids = new JSONArray();
            }

            if (userId == session.getUserId() && games_ids.length() > 0) {
               gameIds.clear();
               for (int y = 0; y < games_ids.length(); y++) {
                  addGameId(games_ids.optInt(y));
               }
               this.playerType = PlayerType.fromKey(playerType);
               NotificationHelper.startNotificationService(context);
               return;
            }
         }
      }
      catch (Exception e) {
         com.c.a.a_2.a(e);
      }
   }
}
