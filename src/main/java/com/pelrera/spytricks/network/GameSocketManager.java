/*
 * Connects the app to a socket.io game server and to the fused location provider, and hands
 * everything they report to the rest of the app through RxJava subjects. Each socket event handler
 * parses the payload in args[0] as JSON. Where the event changes game data, it updates the shared
 * GameState, then pushes the object to its subject, whose subscribers are moved to the main
 * thread. Outgoing requests emit an event with an Ack callback that feeds either a shared subject
 * or a fresh subject made for that request, often behind a timeout. The constructor sets things up
 * in a fixed order (session injection, geo timer, subjects, socket listeners, location client)
 * because handlers and location callbacks write into the subjects. Status answers also pass
 * through processGames, which rebuilds the game id list and the player's role kept next to
 * GameState.
 */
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
import android.support.v4.app.ActivityCompat;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationServices;
import com.pelrera.spytricks.helpers.AppConfig;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.Timed;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * Network controller.
 * Encapsulates interaction with:
 * 1. the socket.io connection,
 * 2. the google location client,
 * 3. the GameState.
 */

public class GameSocketManager
      implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
      LocationListener {
   static final String TAG = LocationService.class.getName();
   // Server error codes mapped to user facing messages
   final static Map<Integer, Integer> ERROR_MESSAGES = new HashMap<>(4);

   /**
    * Publish subjects deliver only events that arrive after an observer subscribes. Each one is
    * fed by its on... handler and read through the matching subscribe... method, and every
    * observer that was ever subscribed keeps receiving until the subject ends.
    */
   PublishSubject<JSONObject> blockUserSubject;
   PublishSubject<JSONObject> unblockUserSubject;
   PublishSubject<JSONObject> addGameSubject;
   PublishSubject<JSONObject> addArtSubject;
   PublishSubject<JSONObject> addUserSubject;
   PublishSubject<JSONObject> removeUserSubject;
   PublishSubject<JSONObject> gameEndSubject;
   PublishSubject<JSONObject> geoChangeSubject;
   PublishSubject<JSONObject> playerSubject;
   /**
    * Behavior subjects replay their latest value to a new subscriber, so an error text pushed
    * before a screen subscribes still reaches it.
    */
   BehaviorSubject<String> transferStatusSubject;
   BehaviorSubject<String> errorMessageSubject;
   BehaviorSubject<String> errorSubject;
   PublishSubject<JSONObject> startGameSubject;
   PublishSubject<JSONObject> startRunSubject;
   PublishSubject<JSONObject> statusSubject;
   private PublishSubject<Location> locationSubject;
   PublishSubject<JSONObject> radiusDangerSubject;
   PublishSubject<JSONObject> updateUserSubject;
   PublishSubject<JSONObject> messageSubject;
   PublishSubject<JSONObject> receivedMessageSubject;
   private PublishSubject<JSONObject> userInfoSubject;
   PublishSubject<JSONObject> enterUnmaskerSubject;
   private PublishSubject<JSONObject> catchSubject;
   private PublishSubject<JSONObject> startGhostSubject;
   /**
    * Except for acceptedBetSubject, the behavior subjects in this group are replaced by a new
    * subject on every request (subscribeChatSend, placeBet, acceptBet). A handler that reads the
    * field therefore reaches only the subject of the most recent request.
    */
   BehaviorSubject<JSONObject> chatSendSubject;
   BehaviorSubject<JSONObject> betSubject;
   BehaviorSubject<JSONObject> acceptBetSubject;
   BehaviorSubject<JSONObject> acceptedBetSubject;

   /**
    * Replaced in enterMortar and exitMortar on every call, and read by onEnterMortar and
    * onExitMortar when the Ack arrives.
    */
   BehaviorSubject<JSONObject> enterMortarSubject;
   BehaviorSubject<JSONObject> exitMortarSubject;
   PublishSubject<JSONObject> eventSubject;
   PublishSubject<JSONObject> shotCompleteSubject;
   PublishSubject<JSONObject> removeArtSubject;
   PublishSubject<JSONObject> pickupArtSubject;
   PublishSubject<JSONObject> betHistorySubject;
   PublishSubject<JSONObject> updateBetHistorySubject;
   PublishSubject<JSONObject> checkTeleportSubject;
   PublishSubject<JSONObject> betNewSubject;
   PublishSubject<JSONObject> teleportStartSubject;
   PublishSubject<JSONObject> playerAddedSubject;
   PublishSubject<JSONObject> buyTeleportOfferSubject;

   PublishSubject<JSONObject> showUnmaskerSubject;
   PublishSubject<JSONObject> hideUnmaskerSubject;
   PublishSubject<JSONObject> startInvisibleMineSubject;
   PublishSubject<JSONObject> progressCompleteSubject;
   PublishSubject<JSONObject> playerJoinedSubject;
   /**
    * Carries a JSONArray rather than an object, because onMortarShots parses the mortar_shots
    * payload as an array.
    */
   PublishSubject<JSONArray> mortarShotsSubject;
   /**
    * Gets true on every status event, and false on disconnect, connect_error, error and
    * connect_timeout. No value is pushed on the bare connect event.
    */
   PublishSubject<Boolean> connectionStateSubject;
   /**
    * Consumed by startPingTimer, which sends every item pushed here to the server as a geo event.
    */
   private PublishSubject<JSONObject> pingSubject;

   /**
    * Created in connectSocket with reconnection turned off, so after a drop the link stays down
    * until connect() is called again.
    */
   Socket socket;
   /**
    * The single game model shared by all handlers. Handlers update it around their subject pushes,
    * and resetGame clears it.
    */
   GameState gameState;
   /**
    * Latest fix from onLocationChanged or from the provider's last known location. It stays null
    * until the first fix, and getLocation and getLatLng then fall back to the location saved in
    * SpytricksApp.
    */
   Location lastLocation;
   private PublishSubject<Location> lastLocationSubject;
   LocationRequest locationRequest;
   GoogleApiClient apiClient;
   private Context context;
   /**
    * Ids of the games the user takes part in. addGameId skips duplicates, processGames rebuilds
    * the list from each status answer, and removeGameId resets the role once it is empty.
    */
   private List<Integer> gameIds = new ArrayList<>();
   /**
    * The user's role in the current games. It starts as PLAYER_TYPE_ME and returns to it in
    * resetGame, in processGames before scanning, and when the last game id is removed.
    */
   private PlayerType playerType = PlayerType.PLAYER_TYPE_ME;
   /**
    * Set once requestLocationUpdates has run, so that buildApiClient and onConnected don't
    * register a second time. stopLocationUpdates clears it.
    */
   private boolean locationUpdatesActive;
   private CountDownTimer geoThrottleTimer;
   /**
    * False from a geo send until geoThrottleTimer finishes 10 s later. While false, sendGeoUpdate
    * drops updates.
    */
   private boolean geoSendAllowed = true;
   /**
    * Injected in the constructor before connectSocket reads the token from it, so the injection
    * must stay first.
    */
   @Inject protected UserPreferences session;

   /**
    * Hands each status object to processGames and ignores errors and completion. It is subscribed
    * in initSubjects and again by connect() whenever the socket isn't connected, so processGames
    * runs once per subscription for each status.
    */
   private Observer<JSONObject> gamesObserver = new Observer<JSONObject>() {
      @Override
      public void onSubscribe(Disposable d) {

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

   /**
    * The order matters here. Injection supplies session, which connectSocket reads, and the
    * subjects must exist before any socket handler or location callback pushes to them. The socket
    * is only configured at this point; connect() opens it. URISyntaxException comes from an
    * unparsable server URL.
    */
   public GameSocketManager(Context context) throws URISyntaxException {
      this.context = context;
      SpytricksApp.getInstance().getComponent().inject(this);
      gameState = new GameState();
      initGeoTimer();
      initSubjects();
      connectSocket();
      buildApiClient();
   }

   /**
    * Like most handlers, this expects a JSON string in args[0]. An empty array, a non-string or
    * bad JSON lands in the catch, and the subscribers get the failure only as text on
    * errorMessageSubject.
    */
   void onUnblockUser(Object[] args) {
      Log.d(TAG, "<===EVENT_UNBLOCK_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         // GameState is changed before the subject fires. Two separate JSONObjects are parsed, so
         // GameState and the subscribers never share an instance.
         gameState.unblockPlayer(new JSONObject(result));
         unblockUserSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_UNBLOCK_USER===>");
   }

   void onBlockUser(Object[] args) {
      Log.d(TAG, "<===EVENT_BLOCK_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         // Same pattern as unblocking: the block is recorded in GameState first, then subscribers
         // are told with their own parsed copy.
         gameState.blockPlayer(new JSONObject(result));
         blockUserSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_BLOCK_USER===>");
   }

   /**
    * Only forwards the payload; GameState is not touched for this event.
    */
   void onStartRun(Object[] args) {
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

   void onRemoveUser(Object[] args) {
      Log.d(TAG, "<===EVENT_REMOVE_USER:" + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         // The player is removed from GameState before removeUserSubject fires, so a subscriber
         // reading GameState no longer finds them.
         gameState.removePlayer(jsonObject);
         removeUserSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_REMOVE_USER===>");
   }

   void onGameEnd(Object[] args) {
      Log.d(TAG, "<===EVENT_GAME_END: " + args.toString());
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         // Unlike the other game-changing handlers, this pushes to the subject before GameState
         // drops the game.
         gameEndSubject.onNext(jsonObject);
         gameState.removeGame(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_GAME_END===>");
   }

   /**
    * Forwards the parsed object only; GameState is not changed.
    */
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

   /**
    * Forwards the danger payload unchanged; no state is kept for it here.
    */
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

   void onStatus(Object[] args) {
      Log.d(TAG, "<===EVENT_STATUS:");
      logParams(args);
      try {
         // The link is marked live before parsing, so even a malformed status reports the
         // connection as up.
         connectionStateSubject.onNext(true);
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         // The whole state is replaced, then statusSubject hands it on. gamesObserver, which is
         // subscribed to that subject, derives game ids and the role from it via processGames.
         gameState.setState(jsonObject);
         statusSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_STATUS===>");
   }

   void onAddUser(Object[] args) {
      Log.d(TAG, "<===EVENT_ADD_USER:");
      logParams(args);
      try {
         String result = (String) args[0];
         JSONObject jsonObject = new JSONObject(result);
         // One parsed object goes to both addUserSubject and playerAddedSubject, so the
         // subscribers of either see the same instance.
         gameState.addPlayer(jsonObject);
         addUserSubject.onNext(jsonObject);
         playerAddedSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         e.printStackTrace();
         errorMessageSubject.onNext(e.getMessage());
      }
      Log.d(TAG, "EVENT_ADD_USER===>");
   }

   /**
    * Geo changes arrive often, so this handler skips logParams and logs under its own tag. Parse
    * errors are logged and reported on errorMessageSubject.
    */
   void onGeoChange(Object[] args) {
      try {
         String result = (String) args[0];
         Log.d("geo_change", "EVENT_GEO_CHANGE:" + result);
         JSONObject jsonObject = new JSONObject(result);
         gameState.updatePlayerLocation(jsonObject);
         geoChangeSubject.onNext(jsonObject);
      }
      catch (Exception e) {
         Log.e(TAG, e.getMessage());
         errorMessageSubject.onNext(e.getMessage());
      }
   }

   /**
    * Also registered for "disconnect", after onDisconnect. If the disconnect payload is not a JSON
    * object, nothing reaches playerSubject and the error is only logged.
    */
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
      // Subscribers learn the link is down before the error text is worked out.
      connectionStateSubject.onNext(false);
      logParams(args);
      // Falls back to a generic message when the payload can't be read
      String message = "Unknown error";
      try {
         String result = (String) args[0];
         // Example: {"error_code":1003} becomes the text of R.string.server_rebooting, and a JSON
         // object with an unmapped code becomes unknown_error text. A non-JSON string is passed on
         // as is. A JSON array or an object without error_code throws, which leaves "Unknown
         // error", and so does a missing or non-string argument.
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
         // The finally block makes sure every disconnect puts exactly one message on errorSubject,
         // whichever path was taken.
         errorSubject.onNext(message);
      }
      Log.d(TAG, "EVENT_DISCONNECT===>");
   }

   private void onConnectTimeout(Object[] args) {
      Log.d(TAG, "<===EVENT_CONNECT_TIMEOUT===>");
      // Sends the fixed text "timeout" rather than a resource string, so observers comparing texts
      // must match it literally.
      errorSubject.onNext("timeout");
      connectionStateSubject.onNext(false);
   }

   private void onTransfer(Object[] args) {
      try {
         String result = (String) args[0];
         eventSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         // onError terminates eventSubject for every subscriber, so no later transfer event can be
         // delivered through it.
         eventSubject.onError(new Exception(result));
      }
   }

   /**
    * Takes the subject as a parameter so each shot's Ack feeds the subject created for that shot.
    * A parse failure ends that one subject with onError and leaves the others alone.
    */
   static void onShotMortar(BehaviorSubject<JSONObject> subject, Object[] args) {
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

   void sendTimedGeo(Timed<JSONObject> timed) throws Exception {
      // Emits the JSONObject itself, while sendGeoUpdate emits its string form. This path also
      // bypasses the geoSendAllowed throttle.
      socket.emit("geo", timed.value());
      Log.d("Geo", "Geo sended: " + timed.value().toString());
   }

   /**
    * The original request is kept so that GameState can combine it with the server's response. The
    * subject fires before GameState is updated.
    */
   void onEnterUnmasker(JSONObject request, Object[] args) {
      Log.d(TAG, "<=========ENTER_UNMASKER");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject response = new JSONObject(result);
         enterUnmaskerSubject.onNext(response);
         gameState.updateGame(request, response);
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
         // Uses toString() instead of a cast, so a payload that is not a String is accepted as
         // long as its text is a JSON object.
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

   /**
    * Logs only String arguments; JSONObjects and other values are skipped, and an empty array logs
    * nothing.
    */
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
         // The payload is ignored and subscribers always receive an empty object. Building an
         // empty JSONObject doesn't throw, so the catch is not reached in normal use.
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
         // Same as hiding: the event's arguments are ignored and an empty object signals it.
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
         // A teleport start with no arguments still reaches subscribers, as an empty object.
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
      // Resolves event names and messages from the Context held since construction.
      return context.getString(id);
   }

   private void onBetHistory(Object[] args) {
      Log.d(TAG, "<==========BET HISTORY");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         // betHistorySubject is shared, so every observer ever passed to subscribeBetHistory
         // receives this answer too.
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
         // Reads the exitMortarSubject field when the Ack arrives, so the answer goes to the
         // subject of the most recent exitMortar call.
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
         // Same as exiting: the answer goes to whatever subject enterMortar last stored in the
         // field.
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
      // Uses the current field, i.e. the subject of the latest pickupArt call. pickupArt's own Ack
      // instead calls the two-argument form with the subject it captured.
      onPickupArt(pickupArtSubject, args);
   }

   private void onPickupArt(PublishSubject<JSONObject> subject, Object[] args) {
      Log.d(TAG, "<==========PICKUP ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         // Each pickup's subject gets one result or one error. Because the subject is created per
         // request, an error ends only that request's stream.
         subject.onNext(jsonObject);
      }
      catch (Exception e) {
         subject.onError(e);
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
         // acceptBetSubject is read when the Ack runs, so the answer reaches the subject created
         // by the latest acceptBet call.
         acceptBetSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         acceptBetSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== ACCEPT BET");
   }

   void onBet(Object[] args) {
      // Routes to whatever subject placeBet last stored in betSubject.
      onBet(betSubject, args);
   }

   private void onBet(BehaviorSubject<JSONObject> subject, Object[] args) {
      Log.d(TAG, "<===BET");
      logParams(args);
      try {
         String result = (String) args[0];
         // On bad input the raw payload text becomes the error message, so the observer can show
         // what the server sent.
         subject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         subject.onError(new Exception(result));
      }
      Log.d(TAG, "<===BET");
   }

   private void onGetMessage(Object[] args) {
      Log.d(TAG, "<===GET_MESSAGE");
      logParams(args);
      try {
         String result = (String) args[0];
         // messageSubject is shared, so every observer ever given to getChatMessages gets each
         // later answer, and one parse error ends it for all of them.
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
         // Delivered through take(1) in subscribeChatSend, so the observer gets this one answer
         // and then completes.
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
         // Fed by the buy_teleport_offer socket event; a parse error ends the shared subject for
         // all subscribers.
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
         // Parsed as a JSONArray; a JSON object payload fails here and ends mortarShotsSubject
         // with an error.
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

   static void noop() {
   }

   /**
    * Blocks the calling thread for 10 s. An interrupt ends the wait early and is only printed.
    */
   static void pauseTenSeconds() {
      try {
         Thread.sleep(10000L);
         System.out.println("Action completed");
      }
      catch (InterruptedException e) {
         System.out.println("Action interrupted");
      }
   }

   void onPlayerJoined(Object[] args) {
      Log.d(TAG, "player_joined_to_game");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         // Shared subject: all subscribePlayerJoined observers get each join, and an error ends it
         // for all of them.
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
         // Forwards the payload to every observer of progressCompleteSubject.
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

   public void subscribeChatGet(Observer<JSONObject> observer) {
      // Adds an observer to the shared messageSubject without removing earlier ones, so repeated
      // calls stack observers.
      messageSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeChatSend(Observer<JSONObject> observer) {
      // A fresh subject per send stops an earlier answer from reaching this observer. Because
      // take(1) sits before timeout(10 s), the observer gets the first answer and completes, or
      // gets a TimeoutException if none arrives in 10 s.
      chatSendSubject = BehaviorSubject.create();
      chatSendSubject.take(1).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).timeout(10000L, TimeUnit.MILLISECONDS).subscribe(observer);
   }

   // Allows a geo update to be sent again once the timer has run out
   private void initGeoTimer() {
      // The 1 s ticks do nothing; only onFinish, after 10 s in total, matters, because it re-opens
      // geo sending.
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

   void onRemoveArt(Object[] args) {
      Log.d(TAG, "<==========REMOVE ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         // The art is removed from GameState before subscribers are told.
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

   void onAddArt(Object[] args) {
      Log.d(TAG, "<==========ADD ART");
      try {
         String result = (String) args[0];
         Log.d(TAG, String.format("params: %s", result));
         JSONObject jsonObject = new JSONObject(result);
         // The art is stored in GameState before addArtSubject fires, so subscribers can read it
         // back from there.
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
         // Forwards the check result; on failure the raw payload becomes the error text.
         checkTeleportSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         e.printStackTrace();
         String result = (String) args[0];
         checkTeleportSubject.onError(new Exception(result));
      }
   }

   void onBetNew(Object[] args) {
      try {
         String result = (String) args[0];
         // The bet goes into GameState first; subscribers then get their own parsed copy.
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
         // Forwards the update only; bet history isn't stored in GameState here.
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
         // Registered for the "transfer" event. The transfer is saved through SpytricksApp before
         // subscribers hear of it, and a parse failure ends eventSubject.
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
         // Forwards the completion; a parse failure ends shotCompleteSubject with the raw payload
         // as its message.
         shotCompleteSubject.onNext(new JSONObject(result));
      }
      catch (Exception e) {
         String result = (String) args[0];
         shotCompleteSubject.onError(new Exception(result));
      }
      Log.d(TAG, "<=== SHOT COMPLETE");
   }

   void onAddGame(Object[] args) {
      Log.d(TAG, "<=== ADD GAME");
      logParams(args);
      try {
         String result = (String) args[0];
         // replaceGame swaps in the game the server sent, then addGameSubject announces it.
         gameState.replaceGame(new JSONObject(result));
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
         // The game's timers in GameState are refreshed from the accepted bet before subscribers
         // are told.
         gameState.updateGameTimers(new JSONObject(result));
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
         // A bad message is reported twice: as an error that ends receivedMessageSubject, and as
         // text on errorMessageSubject.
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
      // sendTimedGeo may throw; as a Consumer that is allowed, and the exception ends the
      // subscription.
      Consumer<Timed<JSONObject>> geoConsumer = timed -> sendTimedGeo(timed);
      Scheduler scheduler = Schedulers.newThread();
      // The 10 s pause runs on its own new-thread worker, apart from the ping pipeline below.
      scheduler.scheduleDirect(() -> pauseTenSeconds());
      // timeInterval wraps each ping with the milliseconds since the previous one, read from
      // scheduler's clock. After the hop to the main thread, each value is emitted as a geo event.
      pingSubject.subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .timeInterval(TimeUnit.MILLISECONDS, scheduler).subscribe(geoConsumer);
   }

   private void connectSocket() throws URISyntaxException {

      // The handshake needs a saved location. Example: a token t and a last fix of 52.5, 13.4 give
      // "token=t&lat=52.5&lon=13.4".
      Location lastLocation = SpytricksApp.getInstance().getLastLocation();
      String query = String.format("token=%s&lat=%s&lon=%s", session.getToken(), lastLocation.getLatitude(), lastLocation.getLongitude());

      IO.Options options = new IO.Options();
      // A 10 s connect timeout; connect_timeout then reaches onConnectTimeout.
      options.timeout = 10000l;
      options.reconnection = false;
      // forceNew gives this socket its own manager, so it doesn't share a connection with other
      // sockets to the same URL.
      options.forceNew = true;
      options.query = query;
      // socket.io tries websocket first and uses long polling as the fallback transport.
      options.transports = new String[] {"websocket", "polling"};

      // IO.socket only builds the socket; nothing is sent until connect() calls socket.connect().
      socket = IO.socket(AppConfig.getInstance().getSocketServerUrl(), options);

      // Only logs. The connection is reported as up when the first status event arrives in
      // onStatus.
      socket.on("connect", new Emitter.Listener() {

         @Override
         public void call(Object... args) {
            Log.d(TAG, "<===EVENT_CONNECT===>");

         }
      });

      socket.on("connect_error", new Emitter.Listener() {
         @Override
         public void call(Object... objects) {
            Log.d(TAG, "<===EVENT_CONNECT_ERROR===>");
            // The fixed texts "connect error" and "error" are what errorSubject observers receive
            // for these two events.
            errorSubject.onNext("connect error");
            connectionStateSubject.onNext(false);
         }
      }
      );
      socket.on("error", new Emitter.Listener() {
         @Override
         public void call(Object... objects) {
            Log.d(TAG, "<===EVENT_ERROR===>");
            errorSubject.onNext("error");
            connectionStateSubject.onNext(false);
         }
      }

      );
      socket.on("connect_timeout", args -> onConnectTimeout(args));
      // Two listeners for the same event: onDisconnect pushes state and error text, and
      // onPlayerDisconnect tries to read a player payload.
      socket.on("disconnect", args -> onDisconnect(args));
      socket.on("disconnect", args -> onPlayerDisconnect(args));
      socket.on("geo_change", args -> onGeoChange(args));
      socket.on("add_user", args -> onAddUser(args));
      socket.on("status", args -> onStatus(args));
      socket.on("radius_danger", args -> onRadiusDanger(args));
      socket.on("update_user", args -> onUpdateUser(args));
      socket.on("game_end", args -> onGameEnd(args));
      socket.on("remove_user", args -> onRemoveUser(args));
      socket.on("start_run", args -> onStartRun(args));
      socket.on("block_user", args -> onBlockUser(args));
      socket.on("unblock_user", args -> onUnblockUser(args));
      // These event names come from string resources, not literals, so the server names are set in
      // the resources.
      socket.on(getString(R.string.EVENT_CHAT_MESSAGE), args -> onChatMessage(args));
      socket.on(getString(R.string.EVENT_ACCEPTED_BET), args -> onAcceptedBet(args));
      socket.on(getString(R.string.EVENT_GAME_ADD), args -> onAddGame(args));
      socket.on(getString(R.string.EVENT_COMPLETE_SHOT_MORTAR), args -> onShotComplete(args));
      socket.on("transfer", args -> onTransferSave(args));
      socket.on("update_bet_history", args -> onUpdateBetHistory(args));
      socket.on("bet_new", args -> onBetNew(args));
      socket.on("check_teleport", args -> onCheckTeleport(args));
      socket.on("add_art", args -> onAddArt(args));
      socket.on("remove_art", args -> onRemoveArt(args));
      socket.on("progress_complete", args -> onProgressComplete(args));
      socket.on("player_joined_to_game", args -> onPlayerJoined(args));

      socket.on("mortar_shots", args -> onMortarShots(args));
      socket.on("buy_teleport_offer", args -> onBuyTeleportOffer(args));
   }

   /**
    * Calling this again would replace every subject, cutting off existing observers, subscribe
    * gamesObserver again and start another ping pipeline.
    */
   public void initSubjects() {
      statusSubject = PublishSubject.create();
      // gamesObserver is attached at once, so status events update game ids and role even before
      // any screen subscribes.
      statusSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(gamesObserver);
      blockUserSubject = PublishSubject.create();
      unblockUserSubject = PublishSubject.create();
      addGameSubject = PublishSubject.create();
      addArtSubject = PublishSubject.create();
      addUserSubject = PublishSubject.create();
      removeUserSubject = PublishSubject.create();
      gameEndSubject = PublishSubject.create();
      geoChangeSubject = PublishSubject.create();
      playerSubject = PublishSubject.create();
      transferStatusSubject = BehaviorSubject.create();
      errorMessageSubject = BehaviorSubject.create();
      errorSubject = BehaviorSubject.create();
      chatSendSubject = BehaviorSubject.create();
      betSubject = BehaviorSubject.create();
      acceptBetSubject = BehaviorSubject.create();
      acceptedBetSubject = BehaviorSubject.create();
      enterMortarSubject = BehaviorSubject.create();
      exitMortarSubject = BehaviorSubject.create();
      startGameSubject = PublishSubject.create();
      startRunSubject = PublishSubject.create();
      locationSubject = PublishSubject.create();
      lastLocationSubject = PublishSubject.create();
      radiusDangerSubject = PublishSubject.create();
      updateUserSubject = PublishSubject.create();
      messageSubject = PublishSubject.create();
      userInfoSubject = PublishSubject.create();
      enterUnmaskerSubject = PublishSubject.create();
      catchSubject = PublishSubject.create();
      startGhostSubject = PublishSubject.create();
      receivedMessageSubject = PublishSubject.create();
      eventSubject = PublishSubject.create();
      removeArtSubject = PublishSubject.create();
      pickupArtSubject = PublishSubject.create();
      betHistorySubject = PublishSubject.create();
      updateBetHistorySubject = PublishSubject.create();
      betNewSubject = PublishSubject.create();
      checkTeleportSubject = PublishSubject.create();
      teleportStartSubject = PublishSubject.create();
      eventSubject = PublishSubject.create();
      shotCompleteSubject = PublishSubject.create();
      playerAddedSubject = PublishSubject.create();
      showUnmaskerSubject = PublishSubject.create();
      hideUnmaskerSubject = PublishSubject.create();
      startInvisibleMineSubject = PublishSubject.create();
      progressCompleteSubject = PublishSubject.create();
      playerJoinedSubject = PublishSubject.create();
      mortarShotsSubject = PublishSubject.create();
      pingSubject = PublishSubject.create();
      buyTeleportOfferSubject = PublishSubject.create();
      connectionStateSubject = PublishSubject.create();
      // Must come after pingSubject is created, since the ping pipeline subscribes to it.
      startPingTimer();
   }

   public void buildApiClient() {
      // Skips when updates are already running or a client is still connecting. Otherwise a new
      // client replaces the old one, and onConnected takes over once it connects.
      if (locationUpdatesActive || apiClient != null && apiClient.isConnecting()) {
         return;
      }
      apiClient = new GoogleApiClient.Builder(context)
            .addApi((Api) LocationServices.API)
            .addConnectionCallbacks((GoogleApiClient.ConnectionCallbacks) this)
            .addOnConnectionFailedListener((GoogleApiClient.OnConnectionFailedListener) this)
            .build();
      apiClient.connect();
   }

   @Override
   public void onConnectionSuspended(int i) {

   }

   @Override
   public void onLocationChanged(Location location) {
      // The fix is stored and saved to SpytricksApp before either subject fires, so observers
      // calling getLocation already see it.
      lastLocation = location;
      SpytricksApp.getInstance().saveLocation(location);
      lastLocationSubject.onNext(location);
      locationSubject.onNext(location);
   }

   @Override
   public void onConnected(Bundle bundle) {
      locationRequest = new LocationRequest();
      // Asks for an update about every 1000 ms.
      locationRequest.setInterval(1000L);
      locationRequest.setPriority(100);
      // Returns early only when both the fine and the coarse permission are denied (0 means
      // granted); with either one granted, it goes on.
      if (ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && ActivityCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
         return;
      }
      lastLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
      // Seeds observers with the last known fix, so they get a location before the first update
      // arrives.
      if (lastLocation != null) onLocationChanged(lastLocation);
      // If the client dropped in the meantime, it reconnects and waits for the next onConnected.
      // If updates are already active, it returns so they aren't registered twice.
      if (!apiClient.isConnected() || locationUpdatesActive) {
         if (!apiClient.isConnected()) {
            apiClient.connect();
         }
         return;
      }
      LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);
      locationUpdatesActive = true;
   }

   public Disposable subscribeConnectionChanges(Consumer<Boolean> action) {
      // Lazily creates the subject if it doesn't exist yet, so this can run before initSubjects.
      if (connectionStateSubject == null) {
         connectionStateSubject = PublishSubject.create();
      }
      // Returns the Disposable so the caller can stop listening; the subject itself stays open.
      return connectionStateSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(action);
   }

   public void subscribeConnectionState(Observer<Boolean> observer) {
      if (connectionStateSubject == null) {
         connectionStateSubject = PublishSubject.create();
      }
      // Same guard as above, but the observer receives its own Disposable through onSubscribe.
      connectionStateSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void connect(Observer<Boolean> observer) {
      // Subscribes first, so the observer sees the state changes caused by the connect below.
      subscribeConnectionState(observer);
      if (!socket.connected()) {
         // subscribeStatus also pushes the current state to gamesObserver straight away, or an
         // error when there is none. gamesObserver ignores that error.
         subscribeStatus(gamesObserver);
         socket.connect();
      }
      if (!apiClient.isConnected()) {
         apiClient.connect();
      }
   }

   public void subscribeInvisibleMine(Consumer<JSONObject> observer, Consumer<Throwable> onErrorAction) {
      // The subject is shared, so earlier observers remain subscribed.
      startInvisibleMineSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer, onErrorAction);
      // Removing the listener before adding it keeps repeated calls from stacking several socket
      // listeners on the event.
      socket.off("start_invisible_mine");
      socket.on("start_invisible_mine", args -> onStartInvisibleMine(args));
   }

   public void subscribePlayerAdded(Observer<JSONObject> observer) {
      playerAddedSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   @Override
   public void onConnectionFailed(ConnectionResult result) {

   }

   public void setPlayerType(PlayerType playerType) {
      this.playerType = playerType;
   }

   // Every bet gets its own subject, so the answer of an earlier bet doesn't reach this observer; an answer that came
   // is handed on before the timeout's error
   public void placeBet(String params, final Observer<JSONObject> observer) {
      BehaviorSubject<JSONObject> subject = BehaviorSubject.create();
      // Stored so that the one-argument onBet also reaches this request's subject.
      betSubject = subject;
      // If no answer arrives within 3 s, the observer gets a TimeoutException.
      subject.subscribeOn(Schedulers.newThread()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread(), true).subscribe(observer);
      socket.emit(getString(R.string.EVENT_BET), params, (Ack) args -> onBet(subject, args));
   }

   public void requestUserInfo(String params, final Observer<JSONObject> observer, final long deviceId) {
      // userInfoSubject is shared and has no timeout, so observers from earlier calls also receive
      // this answer, and any failure ends it for all of them.
      userInfoSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      Log.d(TAG, "<===REQUEST_USER_INFO");
      logParams(new String[] {params});

      socket.emit("user_info", params, new Ack() {
         @Override
         public void call(Object... objects) {
            logParams(objects);

            try {
               String result = (String) objects[0];
               JSONObject jsonObject = new JSONObject(result);
               // The caller's deviceId is added to the server's answer under "deviceID" before it
               // is handed on.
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
      // Example: after a send at t=0, calls at 3 s and 9 s are dropped and the next call after 10
      // s goes out. Dropped updates are not queued.
      if (!geoSendAllowed) {
         return;
      }
      socket.emit("geo", jsonObject.toString());
      Log.d("Geo", "Geo sended: " + jsonObject.toString());
      geoSendAllowed = false;
      // Cancelling before start restarts the full 10 s window from this send.
      geoThrottleTimer.cancel();
      geoThrottleTimer.start();
   }

   public void sendChatMessage(JSONObject jsonObject, final Observer<JSONObject> observer) {
      // Creates a new chatSendSubject before emitting, so the Ack answer cannot reach an earlier
      // send's observer.
      subscribeChatSend(observer);
      socket.emit(getString(R.string.EVENT_CHAT_SEND_MSG), jsonObject.toString(), (Ack) args -> onSendMessage(args));
   }

   /**
    * Accepts both object and array text: "{}" and "[1,2]" return true, while "abc" fails both
    * parses and returns false.
    */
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

   public Disposable startGame(JSONObject jsonObject, Consumer<JSONObject> consumer, Consumer<Throwable> errorConsumer) {
      // startGameSubject is shared and has no timeout. The returned Disposable lets the caller
      // stop listening, but the subject stays open, and an error ends it for later calls too.
      Disposable result = startGameSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorConsumer);
      logParams(new String[] {jsonObject.toString()});
      socket.emit("start_game", jsonObject.toString(), new Ack() {
         @Override
         public void call(Object... objects) {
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

   public Disposable enterUnmasker(JSONObject jsonObject, Consumer<JSONObject> consumer, Consumer<Throwable> errorConsumer) {
      // Gives up after 3 s with a TimeoutException to errorConsumer; disposing the result cancels
      // only this subscription.
      Disposable result = enterUnmaskerSubject.subscribeOn(Schedulers.io()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(consumer, errorConsumer);
      String result1 = jsonObject.toString();
      logParams(new String[] {result1});
      // The request object is passed to the Ack, so GameState can merge it with the server's
      // answer.
      socket.emit("enter_unmasker", result1, (Ack) args -> onEnterUnmasker(jsonObject, args));
      return result;
   }

   public void disconnect() {
      // Completes the subjects first; a completed subject ignores later values, so this manager
      // can't deliver events again unless initSubjects runs.
      completeSubjects();
      if (socket != null && socket.connected()) {
         socket.disconnect();
      }

      if (apiClient != null && apiClient.isConnected()) {
         apiClient.disconnect();
      }
   }

   public void addGameId(int gameId) {
      // Lookup is by value, so a duplicate id is ignored.
      if (!gameIds.contains(gameId)) {
         gameIds.add(gameId);
      }
   }

   public void subscribePlayer(Observer<JSONObject> observer) {
      playerSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeBetHistory(JSONObject params, final Observer<JSONObject> observer) {
      betHistorySubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      // Subscribes before emitting, so the Ack answer can't arrive before the observer is
      // attached.
      socket.emit("bet_history", params.toString(), (Ack) args -> onBetHistory(args));
   }

   public void acceptBet(String params, final Observer<JSONObject> observer) {
      // A new subject per accept, with a 3 s timeout, so earlier accepts don't receive this
      // answer.
      acceptBetSubject = BehaviorSubject.create();
      acceptBetSubject.subscribeOn(Schedulers.newThread()).timeout(3000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit(getString(R.string.EVENT_ACCEPT_BET), params, (Ack) args -> onAcceptBet(args));
   }

   public void getChatMessages(JSONObject params, final Observer<JSONObject> observer) {
      subscribeChatGet(observer);
      // The observer is added before the emit, so this request's answer can't arrive before it is
      // subscribed.
      socket.emit(getString(R.string.EVENT_CHAT_GET_MSG), params.toString(), (Ack) args -> onGetMessage(args));
   }

   public void unsubscribeAll() {
      acceptBetSubject.unsubscribeOn(Schedulers.newThread());
      eventSubject.unsubscribeOn(Schedulers.newThread());
      locationSubject.unsubscribeOn(Schedulers.newThread());
      playerSubject.unsubscribeOn(Schedulers.newThread());
      lastLocationSubject.unsubscribeOn(Schedulers.newThread());
      updateUserSubject.unsubscribeOn(Schedulers.newThread());
      transferStatusSubject.unsubscribeOn(Schedulers.newThread());
      statusSubject.unsubscribeOn(Schedulers.newThread());
      geoChangeSubject.unsubscribeOn(Schedulers.newThread());
      gameEndSubject.unsubscribeOn(Schedulers.newThread());
      radiusDangerSubject.unsubscribeOn(Schedulers.newThread());
      errorMessageSubject.unsubscribeOn(Schedulers.newThread());
      errorSubject.unsubscribeOn(Schedulers.newThread());
      addUserSubject.unsubscribeOn(Schedulers.newThread());
      removeUserSubject.unsubscribeOn(Schedulers.newThread());
      startGameSubject.unsubscribeOn(Schedulers.newThread());
      startRunSubject.unsubscribeOn(Schedulers.newThread());
      blockUserSubject.unsubscribeOn(Schedulers.newThread());
      unblockUserSubject.unsubscribeOn(Schedulers.newThread());
      userInfoSubject.unsubscribeOn(Schedulers.newThread());
      chatSendSubject.unsubscribeOn(Schedulers.newThread());
      messageSubject.unsubscribeOn(Schedulers.newThread());
      receivedMessageSubject.unsubscribeOn(Schedulers.newThread());
      betSubject.unsubscribeOn(Schedulers.newThread());
      acceptBetSubject.unsubscribeOn(Schedulers.newThread());
      acceptedBetSubject.unsubscribeOn(Schedulers.newThread());
      addGameSubject.unsubscribeOn(Schedulers.newThread());
      addArtSubject.unsubscribeOn(Schedulers.newThread());
      enterMortarSubject.unsubscribeOn(Schedulers.newThread());
      exitMortarSubject.unsubscribeOn(Schedulers.newThread());
      shotCompleteSubject.unsubscribeOn(Schedulers.newThread());
      removeArtSubject.unsubscribeOn(Schedulers.newThread());
      pickupArtSubject.unsubscribeOn(Schedulers.newThread());
      betHistorySubject.unsubscribeOn(Schedulers.newThread());
      updateBetHistorySubject.unsubscribeOn(Schedulers.newThread());
      betNewSubject.unsubscribeOn(Schedulers.newThread());
      checkTeleportSubject.unsubscribeOn(Schedulers.newThread());
      teleportStartSubject.unsubscribeOn(Schedulers.newThread());
      showUnmaskerSubject.unsubscribeOn(Schedulers.newThread());
      hideUnmaskerSubject.unsubscribeOn(Schedulers.newThread());
      startInvisibleMineSubject.unsubscribeOn(Schedulers.newThread());
      buyTeleportOfferSubject.unsubscribeOn(Schedulers.newThread());
      connectionStateSubject.unsubscribeOn(Schedulers.io());
   }

   /**
    * Completes each subject listed, and observers get onComplete. pingSubject, mortarShotsSubject,
    * playerJoinedSubject, progressCompleteSubject and a few others are not listed and stay open.
    */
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

   public void subscribeProgressComplete(Observer<JSONObject> observer) {
      progressCompleteSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void removeGameId(int gameId) {
      // The cast selects remove(Object) over remove(int index). Example: with [7, 42],
      // removeGameId(42) removes the value 42 and doesn't look for index 42.
      gameIds.remove((Integer) gameId);
      // When the last game is gone, the role goes back to PLAYER_TYPE_ME and the notification
      // service stops.
      if (gameIds.size() == 0) {
         playerType = PlayerType.PLAYER_TYPE_ME;
         NotificationHelper.stopNotificationService(context);
      }
   }

   public void subscribeLastLocation(Observer<Location> observer) {
      lastLocationSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   // Every pick-up gets its own subject, as every bet does, so an earlier pick-up's observer reads no later answer
   public void pickupArt(String params, final Observer<JSONObject> observer) {
      PublishSubject<JSONObject> subject = PublishSubject.create();
      pickupArtSubject = subject;
      // Subscribes before the emit, and has no timeout; the observer waits for the server's
      // answer.
      subject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit(getString(R.string.EVENT_PICKUP_ART), params, (Ack) args -> onPickupArt(subject, args));
   }

   public void catchPlayer(JSONObject jsonObject, Observer<JSONObject> observer) {
      // catchSubject is shared and has no timeout, so each catch observer also gets later catch
      // answers.
      catchSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      String params = jsonObject.toString();
      logParams(new String[] {params});
      socket.emit("catch", params, new Ack() {
         @Override
         public void call(Object... objects) {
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

   public void subscribeLocationChange(Observer<Location> locationObserver) {
      locationSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(locationObserver);
   }

   public void enterMortar(String params, final Observer<JSONObject> observer) {
      enterMortarSubject = BehaviorSubject.create();
      // A 20 s timeout, longer than the 3 s used for bets.
      enterMortarSubject.subscribeOn(Schedulers.newThread()).timeout(20000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit(getString(R.string.EVENT_ENTER_MORTAR), params, (Ack) args -> onEnterMortar(args));
   }

   public void startGhost(JSONObject jsonObject, Observer<JSONObject> observer) {
      // The timeout applies per subscription on the shared startGhostSubject: a TimeoutException
      // ends only this observer's stream, while a parse error ends the subject for all.
      startGhostSubject.subscribeOn(Schedulers.io()).timeout(10000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      String params = jsonObject.toString();
      logParams(new String[] {params});
      socket.emit("start_ghost", params, new Ack() {
         @Override
         public void call(Object... objects) {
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
         // Both operands are unboxed to int, so values are compared, not Integer references.
         if (x == y) {
            return true;
         }
      }
      return false;
   }

   public void exitMortar(String params, final Observer<JSONObject> observer) {
      exitMortarSubject = BehaviorSubject.create();
      // Unlike enterMortar, no timeout applies; the observer waits as long as the answer takes.
      exitMortarSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit(getString(R.string.EVENT_EXIT_MORTAR), params, (Ack) args -> onExitMortar(args));
   }

   public Socket getSocket() {
      return socket;
   }

   public void subscribeMortarShots(Observer<JSONArray> observer) {
      mortarShotsSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   // Every shot gets its own subject, so answers of earlier shots don't reach this observer
   public void shotMortar(String params, Observer<JSONObject> observer) {
      BehaviorSubject<JSONObject> shotSubject = BehaviorSubject.create();
      // A 20 s timeout per shot; each shot has its own subject, so shots in flight don't share
      // answers.
      shotSubject.subscribeOn(Schedulers.newThread()).timeout(20000L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit(getString(R.string.EVENT_SHOT_MORTAR), params, (Ack) args -> onShotMortar(shotSubject, args));
   }

   public void startTeleport(JSONObject params, Observer<JSONObject> observer) {
      // teleportStartSubject is shared, so observers from earlier calls also receive this answer.
      teleportStartSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      socket.emit("start_teleport", params.toString(), (Ack) args -> onStartTeleport(args));
   }

   public LatLng getLatLng() {
      Location location;
      // Prefers this manager's latest fix and falls back to the location saved in SpytricksApp.
      if (lastLocation != null) {
         location = lastLocation;
      }
      else {
         location = SpytricksApp.getInstance().getLastLocation();
      }
      return new LatLng(location.getLatitude(), location.getLongitude());
   }

   public void subscribePlayerJoined(Observer<JSONObject> observer) {
      playerJoinedSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public Location getLocation() {
      if (lastLocation != null) {
         return lastLocation;
      }
      return SpytricksApp.getInstance().getLastLocation();
   }

   public void subscribeBuyTeleportOffer(Observer<JSONObject> observer) {
      buyTeleportOfferSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeTransferStatus(Observer<String> observer) {
      transferStatusSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public boolean hasGames() {
      return gameIds.size() > 0;
   }

   public void clearGameIds() {
      gameIds.clear();
   }

   public void subscribeGameEnd(Observer<JSONObject> observer) {
      gameEndSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public PlayerType getPlayerType() {
      return playerType;
   }

   // Subscribes and hands over the last known status right away
   public void subscribeStatus(Observer<JSONObject> observer) {
      statusSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      // onNext and onError here are called directly on the calling thread, not through the
      // main-thread scheduling used for later events.
      if (gameState.getState() != null) {
         observer.onNext(gameState.getState());
         return;
      }
      // With no state yet, the observer receives a NullPointerException as onError.
      observer.onError(new NullPointerException());
   }

   public GameState getGameState() {
      return gameState;
   }

   public void subscribeErrorMessage(Observer<String> observer) {
      errorMessageSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void resetGame() {
      // Clears role, game ids and GameState together so they stay consistent; the socket and
      // subjects are left as they are.
      playerType = PlayerType.PLAYER_TYPE_ME;
      gameIds.clear();
      gameState.reset();
   }

   public void subscribeError(Observer<String> observer) {
      errorSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void stopLocationUpdates() {
      // Cleared even when the client is not connected, so the next buildApiClient call can
      // register updates again.
      locationUpdatesActive = false;
      if (apiClient != null && apiClient.isConnected()) {
         // Updates are removed before the client disconnects; the client is kept, and a new one is
         // built by buildApiClient.
         LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
         apiClient.disconnect();
      }
   }

   public void subscribeGeoChange(Observer<JSONObject> observer) {
      geoChangeSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeRadiusDanger(Observer<JSONObject> observer) {
      radiusDangerSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeUpdateUser(Observer<JSONObject> observer) {
      updateUserSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeAddUser(Observer<JSONObject> observer) {
      addUserSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeRemoveUser(Observer<JSONObject> observer) {
      removeUserSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeBlockUser(Observer<JSONObject> observer) {
      blockUserSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeUnblockUser(Observer<JSONObject> observer) {
      unblockUserSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeReceivedMessage(Observer<JSONObject> observer) {
      receivedMessageSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeShotComplete(Observer<JSONObject> observer) {
      shotCompleteSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeAcceptedBet(Observer<JSONObject> observer) {
      acceptedBetSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeAddGame(Observer<JSONObject> observer) {
      addGameSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeBetNew(Observer<JSONObject> observer) {
      betNewSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeCheckTeleport(Observer<JSONObject> observer) {
      checkTeleportSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeAddArt(Observer<JSONObject> observer) {
      addArtSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeRemoveArt(Observer<JSONObject> observer) {
      removeArtSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeStartRun(Observer<JSONObject> observer) {
      startRunSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void subscribeShowUnmasker(Observer<JSONObject> observer) {
      showUnmaskerSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      // Off then on keeps a single socket listener however many observers subscribe.
      socket.off("show_unmasker");
      socket.on("show_unmasker", args -> onShowUnmasker(args));
   }

   public void subscribeHideUnmasker(Observer<JSONObject> observer) {
      hideUnmaskerSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
      // Same as show: the old listener is removed first, so only one handler runs per event.
      socket.off("hide_unmasker");
      socket.on("hide_unmasker", args -> onHideUnmasker(args));
   }

   public void subscribeTransfer(Observer<JSONObject> observer) {
      // eventSubject carries transfer events fed by onTransferSave.
      eventSubject.subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
   }

   public void release() {
      if (socket != null) {
         // off() with no arguments removes every listener, including those from connectSocket, so
         // events after this are ignored while the socket may stay connected.
         socket.off();
      }
      stopLocationUpdates();
   }

   static void onArtBackDeleted(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onArtBackDeleted");
      client.logParams(args);
   }
   static void onGameAborted(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameAborted");
      client.logParams(args);
   }
   static void onGameLockStarted(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameLockStarted");
      client.logParams(args);
   }
   static void onGameLockWaited(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameLockWaited");
      client.logParams(args);
   }
   static void onGamePlayerLeaved(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGamePlayerLeaved");
      client.logParams(args);
   }
   static void onGamePlayerUnmaskCountChanged(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGamePlayerUnmaskCountChanged");
      client.logParams(args);
   }
   static void onGameRemoved(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameRemoved");
      client.logParams(args);
   }
   static void onGameRequestCompleted(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameRequestCompleted");
      client.logParams(args);
   }
   static void onGameTimersUpdated(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameTimersUpdated");
      client.logParams(args);
   }
   static void onGameUpdated(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onGameUpdated");
      client.logParams(args);
   }
   static void onRequest(GameSocketManager client, Object[] args) {
      Log.d(TAG, "onRequest");
      client.logParams(args);
   }
   static void subscribe(GameSocketManager client, Object[] args) {
      Log.d(TAG, "subscribe");
      client.logParams(args);
   }
   void onSpyMeUpdated(Object[] args) {
      Log.d(TAG, "onSpyMeUpdated");
      logParams(args);
   }
   void onLeftGame(Object[] args) {
      Log.d(TAG, "onLeftGame");
      logParams(args);
   }
   void mask_on(Object[] args) {
      Log.d(TAG, "mask_on");
      logParams(args);
   }
   void stewardAdded(Object[] args) {
      Log.d(TAG, "stewardAdded");
      logParams(args);
   }
   void newInvite(Object[] args) {
      Log.d(TAG, "newInvite");
      logParams(args);
   }
   void teamDidChange(Object[] args) {
      Log.d(TAG, "teamDidChange");
      logParams(args);
   }
   void error(Object[] args) {
      Log.d(TAG, "error");
      logParams(args);
   }
   void last_location_updated_nameForResId(Object[] args) {
      Log.d(TAG, "last_location_updated_nameForResId");
      logParams(args);
   }
   void last_location_updated_me(Object[] args) {
      Log.d(TAG, "last_location_updated_me");
      logParams(args);
   }
   void last_location_updated_online(Object[] args) {
      Log.d(TAG, "last_location_updated_online");
      logParams(args);
   }
   void last_location_updated_others(Object[] args) {
      Log.d(TAG, "last_location_updated_others");
      logParams(args);
   }
   void team_locations_updated(Object[] args) {
      Log.d(TAG, "team_locations_updated");
      logParams(args);
   }

   // Works out the player's role and game ids from a status answer
   private void processGames(JSONObject response) {
      // A status without "games" changes nothing, and the ids and role stay as they were.
      if (!response.has("games")) {
         return;
      }

      try {
         // Reset before scanning, so ids from an earlier status don't survive.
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
                     // Example: if this user's id is among a game's bets, the role becomes
                     // PLAYER_TYPE_BETTER and only that game's id is kept. Later games and the
                     // players list are skipped.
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
         // Reached only when the user has no bet.
         session.setSpyId(-1L);
         JSONArray users = response.getJSONArray("players");
         for (int x = 0; x < users.length(); x++) {
            JSONObject jsonObject = users.getJSONObject(x);
            int userId = jsonObject.getInt("userID");
            // The value is not used, but a player without an integer deviceID throws here and ends
            // the scan in the catch.
            jsonObject.getInt("deviceID");
            String playerType = jsonObject.optString("type", "");
            JSONArray games_ids = jsonObject.optJSONArray("games_ids");
            if (games_ids == null) {
               games_ids = new JSONArray();
            }

            // Only the user's own entry with at least one game id counts. Its ids replace the
            // list, and its "type" sets the role through PlayerType.fromKey.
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
         // Failures are only reported to Crashlytics. gameIds may then be left cleared and the
         // role left at PLAYER_TYPE_ME.
         Crashlytics.logException(e);
      }
   }
}
