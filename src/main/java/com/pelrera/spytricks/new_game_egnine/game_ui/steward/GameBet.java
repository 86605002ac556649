/*
 * Holds one bet: the ids of followers, spies and agreeing users, its amounts and values, its
 * deadline and win or loss state, and the map markers tied to it. One constructor reads a finished
 * bet from a JSON record; another builds a live bet from a GameItem, taking its markers and unique
 * ids. The marker methods change the alpha of ghost markers and search the marker map for the main
 * spy marker and the nearest unmasker. The time methods compare the deadline in milliseconds with
 * System.currentTimeMillis().
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.steward;

import android.location.Location;

import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.ghost.GhostMarker;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyMarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameItem;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.UnmaskerMapGame;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class GameBet {

  private List<Long> followerIds = new ArrayList<>();
  private long id;
  private List<Long> spyIds = new ArrayList<>();
  private List<Long> agreeIds = new ArrayList<>();
  private long amount = 0L;
  private String description;
  private String bet;
  private long deadline;
  private boolean active = true;
  private String label;
  private MarkerOverlay ownMarker;
  /**
   * Keyed by marker id. hideMarkers, showMarkers, getMainMarker and findNearestSpy all walk its
   * values.
   */
  private Map<Long, MarkerOverlay> markers = new HashMap<>();
  /**
   * Read from "unmCount" in the JSON constructor; addAgree then sets it to the size of the agree
   * list.
   */
  int agreeCount;
  private boolean won;
  private boolean lost;
  private String betValue;
  private int ownBet;
  private int winnerId;
  private long dateMillis;
  private String extBet;
  private String status;
  private String spyName;

  /**
   * Builds an inactive, finished bet. "date" is in seconds, so a value of 1000 gives a deadline
   * and dateMillis of 1,000,000 ms. Won is set when "winner_user_id" equals "user_id" and lost
   * otherwise; both paths call setActive(false). bet and betValue both come from "bet". Missing
   * numeric keys read as 0.
   */
  public GameBet(JSONObject o) {
    long date = o.optLong("date") * 1000L;
    int id = o.optInt("game_id");
    int extBet = o.optInt("game_extBet");
    int bet = o.optInt("bet");
    int betValue = o.optInt("bet");
    int ownBet = o.optInt("ownBet");
    int unmaskersCount = o.optInt("unmCount");
    int winnerUserId = o.optInt("winner_user_id");
    int ownUserId = o.optInt("user_id");
    long dateSec = o.optInt("date");
    String spyName = o.optString("spy_name");
    if (winnerUserId == ownUserId) {
      markWon();
    } else {
      markLost();
    }
    this.id = id;
    this.bet = String.valueOf(bet);
    this.betValue = String.valueOf(betValue);
    this.extBet = String.valueOf(extBet);
    this.ownBet = ownBet;
    this.deadline = date;
    this.amount = 0L;
    this.agreeCount = unmaskersCount;
    this.active = false;
    this.winnerId = winnerUserId;
    this.dateMillis = dateSec * 1000L;
    this.status = "N";
    this.spyName = spyName;
    // Adding id 0 makes hasSpies() return true for every bet built from JSON.
    spyIds.add(0L);
  }

  /**
   * Deadline comes from the item's start time and amount from its end time. Markers and spy ids
   * are the objects the item returns, while follower and agree lists start empty. active keeps its
   * initial true.
   */
  public GameBet(GameItem item) {
    id = item.getId();
    label = item.getState();
    description = item.getTitle();
    bet = item.getValue();
    betValue = item.getSubtitle();
    deadline = item.getStartTime();
    amount = item.getEndTime();
    markers = item.getChildren();
    ownMarker = item.getCurrent();
    followerIds = new ArrayList<>();
    spyIds = item.getUniqueIds();
    agreeIds = new ArrayList<>();
  }

  /**
   * The spy and agree lists keep their field initializers, and id stays 0.
   */
  public GameBet() {
    followerIds = new ArrayList<>();
  }

  public long getId() {
    return id;
  }

  public void setOwnBet(int ownBet) {
    this.ownBet = ownBet;
  }

  public void setId(long id) {
    this.id = id;
  }

  public void putMarker(Long markerId, MarkerOverlay markerOverlay) {
    markers.put(markerId, markerOverlay);
  }

  public void setBetValue(String betValue) {
    this.betValue = betValue;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public void setBetAmount(int amount) {
    this.amount = amount;
  }

  /**
   * Returns the last SpyMarkerOverlay met while iterating the HashMap. That order is not fixed, so
   * with several spy markers the one returned can vary. With none, it falls back to
   * getOwnMarker().
   */
  public MarkerOverlay getMainMarker() {
    SpyMarkerOverlay value = null;
    Collection<MarkerOverlay> map = markers.values();
    for (MarkerOverlay o : map) {
      if (o instanceof SpyMarkerOverlay) {
        value = (SpyMarkerOverlay) o;
      }
    }
    if (value != null) {
      return value;
    } else {
      return getOwnMarker();
    }
  }

  public void addFollower(long id) {
    if (!followerIds.contains(id)) {
      followerIds.add(id);
    }
  }

  public void setStatus(String status) {
    this.status = status;
  }

  /**
   * Only GhostMarker instances change. Alpha 0 hides them and showMarkers sets 1 again.
   */
  public void hideMarkers() {
    Collection<MarkerOverlay> collection = markers.values();
    for (MarkerOverlay m : collection) {
      if (m instanceof GhostMarker) {
        m.setAlpha(0F);
      }
    }
  }

  public void addSpy(long id) {
    if (!spyIds.contains(id)) {
      spyIds.add(id);
    }
  }

  public void setSpyName(String spyName) {
    this.spyName = spyName;
  }

  public void showMarkers() {
    Collection<MarkerOverlay> collection = markers.values();
    for (MarkerOverlay m : collection) {
      if (m instanceof GhostMarker) {
        m.setAlpha(1F);
      }
    }
  }

  /**
   * Duplicates are ignored. agreeCount becomes the list size, which replaces any count read from
   * JSON.
   */
  public void addAgree(long id) {
    if (agreeIds == null) {
      agreeIds = new ArrayList<>();
    }
    if (!agreeIds.contains(id)) {
      agreeIds.add(id);
    }
    agreeCount = agreeIds.size();
  }

  public long getDeadline() {
    return deadline;
  }

  public boolean hasSpies() {
    return spyIds.size() > 0;
  }

  public boolean hasAgrees() {
    return agreeIds.size() > 0;
  }

  public int getAgreeCount() {
    return agreeCount;
  }

  public int getOwnBet() {
    return ownBet;
  }

  public boolean isWon() {
    return won;
  }

  public boolean isLost() {
    return lost;
  }

  public void markWon() {
    won = true;
    setActive(false);
  }

  public void markLost() {
    lost = true;
    setActive(false);
  }

  public boolean isActive() {
    return active;
  }

  public boolean isToday() {
    // True when the deadline lies less than 24 hours (86,400,000 ms) in the past. It is also true
    // for any future deadline, because the difference is then negative.
    return (System.currentTimeMillis() - ((deadline))) < (1000L * 60L * 60L * 24L);
  }

  public boolean isFinished() {
    // A bet counts as finished once it is won, lost or no longer active.
    return won || lost || !active;
  }

  public long getTimeLeft() {
    // Negative once the deadline has passed.
    return getDeadline() - System.currentTimeMillis();
  }

  /**
   * Picks the UnmaskerMapGame marker closest to the main marker's location, using
   * Location.distanceTo in metres, and returns null when there is none. If getMainMarker() returns
   * null, reading its location throws NullPointerException.
   */
  public MarkerOverlay findNearestSpy() {
    MarkerOverlay value = null;
    Location current = getMainMarker().getLocation();
    Collection<MarkerOverlay> collection = markers.values();
    for (MarkerOverlay mark : collection) {
      float distH = 0;
      if (value != null) {
        distH = value.getLocation().distanceTo(current);
      }
      if (mark instanceof UnmaskerMapGame) {
        UnmaskerMapGame other = (UnmaskerMapGame) mark;
        if (value == null || other.getLocation().distanceTo(current) < distH) {
          value = other;
        }
      }
    }
    if (value != null) {
      return value;
    }
    return null;
  }

  public SpyMarkerOverlay getOwnMarker() {
    // Throws ClassCastException when the stored marker is not a SpyMarkerOverlay.
    return (SpyMarkerOverlay) ownMarker;
  }

  public String getStatus() {
    return status;

  }

  public String getSpyName() {
    return spyName;
  }

  public String getDateText() {
    // Formats dateMillis as dd.MM.yy in the device locale, creating a new formatter on each call.
    return new SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(dateMillis);
  }

  public boolean isExpired() {
    return deadline < System.currentTimeMillis();
  }
}
