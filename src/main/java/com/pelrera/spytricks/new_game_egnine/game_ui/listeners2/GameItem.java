/*
 * Mutable state for one game entry, with scalar fields, child markers keyed by id, a deduplicated
 * id list, and PlayerInfo rows. The value is kept as a string, so addCount parses it, adds to it
 * and writes the result back, and getters replace a null value or subtitle with "0" on read. Rows
 * are added with addRow; updateRows and resetRows then walk them to refresh each row's marker
 * icon. Children are looked up by runtime type in countActiveChildren and findActiveTimer.
 * getChildren and getUniqueIds return the live collections, so callers' changes affect this item.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import com.pelrera.spytricks.account.PlayerInfo;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;
import com.pelrera.spytricks.new_game_egnine.game_ui.UnmaskerMarker;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyMarkerOverlay;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.crashlytics.android.Crashlytics;

public class GameItem {
    long endTime;
    long id;
    String title;
    String value;
    long startTime;
    int level;
    /**
     * Defaults to "0", so getState returns null only after setState(null).
     */
    String state = "0";
    String subtitle;
    /**
     * Keyed by id; putChild with an existing id replaces the earlier marker.
     */
    Map<Long, MarkerOverlay> children = new HashMap<>();
    /**
     * Kept free of duplicates by addUniqueId, whose contains check is a linear scan.
     */
    List<Long> uniqueIds = new ArrayList<>();

    public void setCurrent(MarkerOverlay current) {
        this.current = current;
    }

    private MarkerOverlay current;
    List<MarkerOverlay> items = new ArrayList<>();
    List<PlayerInfo> rows = new ArrayList<>();

    public long getEndTime() {
        return endTime;
    }

    /**
     * A null or non-numeric value makes parseInt throw; the error is logged and counting restarts
     * from 0. For example, "5" with a=-2 gives "3", and "x" with a=3 gives "3". A sum past
     * Integer.MAX_VALUE wraps negative.
     */
    public void addCount(int a) {
        int val = 0;
        try {
            val = Integer.parseInt(value);
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        value = String.valueOf(val + a);
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void addRow(PlayerInfo p) {
        rows.add(p);
    }

    public void removeChild(Long id) {
        children.remove(id);
    }

    public void putChild(Long id, MarkerOverlay mov){
        children.put(id, mov);
    }

    public void onReset(){

    };

    public void setState(String value) {
        this.state = value;
    }

    /**
     * Returns the first row in insertion order whose game ids contain id, or null if none does; id
     * is boxed as Integer for the check.
     */
    public PlayerInfo findRowContaining(int id) {
        for(PlayerInfo r : rows){
            if (r.getGameIds().contains(id)) {
                return r;
            }
        }
        return null;
    }

    public String getState() {
        return this.state;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(long id){
        this.id = id;
    }

    public void setValue(String val) {
        this.value = val;
    }
    public void setLevel(int level){
        this.level = level;
    }

    public void setStartTime(long startTime){
        this.startTime = startTime;
    }

    public long getId() {
        return this.id;
    }

    public String getTitle() {
        return title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void addUniqueId(long id) {
        // id is boxed to Long and compared by equals, so a repeated id is skipped and insertion
        // order is kept.
        if(!uniqueIds.contains(id))
            uniqueIds.add(id);
    }

    /**
     * Only UnmaskerMapGame or UnmaskerMarker children are counted; the int tally is widened to
     * long on return.
     */
    public long countActiveChildren() {
        int childCount = 0;
        for (MarkerOverlay o : children.values()) {
            if (o instanceof UnmaskerMapGame || o instanceof UnmaskerMarker) {
                childCount++;
            }
        }
        return childCount;
    }

    public List<Long> getChildIds() {
        List<Long> ids = new ArrayList<>();
        // A fresh list is built, so callers can change it without touching children; an empty map
        // gives an empty list.
        if(children.size() > 0){
            ids.addAll(children.keySet());
        }
        return ids;
    }

    /**
     * Keeps the last SpyMarkerOverlay seen, or null if there is none; HashMap order is
     * unspecified, so with several such children the one returned is not fixed.
     */
    public SpyMarkerOverlay findActiveTimer() {
        SpyMarkerOverlay timer = null;
        for (MarkerOverlay o : children.values()) {
            if (o instanceof SpyMarkerOverlay) timer = (SpyMarkerOverlay) o;
        }
        return timer;
    }

    // A missing value is stored as "0" before it is returned.
    public String getValue() {
        if (value == null) {
            value = "0";
        }
        return value;
    }

    /**
     * Like getValue, a null subtitle is replaced by "0" and stored before it is returned.
     */
    public String getSubtitle() {
        if (subtitle == null) {
            subtitle = "0";
        }
        return subtitle;
    }

    public long getStartTime() {
        return  startTime;
    }

    public Map<Long, MarkerOverlay> getChildren() {
        return children;
    }

    public List<Long> getUniqueIds() {
        return uniqueIds;
    }

    /**
     * Each row's view must be a SpyMarkerOverlay for the cast, and rows with no view are skipped.
     * The second flag is getSafeMine() > 0, so 2 passes true and 0 passes false.
     */
    public void updateRows() {
        for(PlayerInfo p : rows){
            MarkerOverlay o = p.getGameView();
            if(o != null){
                ((SpyMarkerOverlay) o).updateIcon(p.isInvisible(), p.getSafeMine() > 0);
            }
        }
    }

    /**
     * This is the same walk as updateRows, but each view gets resetIcon instead.
     */
    public void resetRows() {
        for(PlayerInfo p : rows){
            MarkerOverlay o = p.getGameView();
            if(o != null){
                ((SpyMarkerOverlay) o).resetIcon();
            }
        }
    }

    /**
     * current is stored as any MarkerOverlay but returned cast to SpyMarkerOverlay, so setCurrent
     * needs one of those for this getter to succeed.
     */
    public SpyMarkerOverlay getCurrent() {
        return (SpyMarkerOverlay) current;
    }

    /**
     * Milliseconds left by the wall clock: an endTime 10000 ms ahead gives 10000, and once it has
     * passed the result is negative.
     */
    public long getRemainingTime() {
        return endTime - System.currentTimeMillis();
    }
}
