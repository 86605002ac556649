/*
 * Keeps one tracked player's details and a set of positions keyed by id, and pushes true into a
 * BehaviorSubject after most changes so subscribers know to read it again on the main thread. A
 * cursor walks the positions in the map's iteration order and wraps at the end, and
 * getRadiusMeters maps the distance mode to a radius. setOrigin and setDistanceMode change state
 * without emitting.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class PlayerTracker {

    String code;

    long startTime;
    private LatLng origin;
    String name;
    String team;
    long timeLimit;

    private int distanceMode;
    private int cursor = 0;


    /**
     * A BehaviorSubject replays its latest value to each new subscriber, so a late subscriber
     * still receives one signal.
     */
    BehaviorSubject<Boolean> changes = BehaviorSubject.create();

    Map<Long, LatLng> positions = new HashMap<>();

    public long getStartTime() {
        return startTime;
    }

    public LatLng nearestPosition(Location mLocation) {
        // An empty tracker gives null; the first position is kept until a strictly closer one
        // appears, so on a tie the earlier position in iteration order wins.
        LatLng closestPosition = null;
        for (LatLng p : getPositions()) {
            Location point = new Location(LocationManager.GPS_PROVIDER);
            point.setLatitude(p.latitude);
            point.setLongitude(p.longitude);
            if (closestPosition != null) {
                Location stored = new Location(LocationManager.GPS_PROVIDER);
                stored.setLatitude(closestPosition.latitude);
                stored.setLongitude(closestPosition.longitude);
                if (!(stored.distanceTo(mLocation) > point.distanceTo(mLocation))) {
                    continue;
                }
            }
            closestPosition = p;
        }
        return closestPosition;
    }

    public void setDistanceMode(int distanceMode) {
        this.distanceMode = distanceMode;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
        changes.onNext(true);
    }

    public void putPosition(long id, LatLng position) {
        positions.put(id, position);
        changes.onNext(true);
    }

    public void subscribeToChanges(Observer<Boolean> proxy) {
        // Subscription happens on the io scheduler and delivery on the Android main thread.
        changes.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(proxy);
    }

    public void setOrigin(LatLng origin) {
        this.origin = origin;
    }

    public void setCode(String code) {
        this.code = code;
        changes.onNext(true);
    }

    public String getCode() {
        return code;
    }

    public void setTeam(String team) {
        this.team = team;
        changes.onNext(true);
    }

    public void setTimeLimit(long timeLimit) {
        this.timeLimit = timeLimit;
        changes.onNext(true);
    }

    public long getTimeLimit() {
        return timeLimit;
    }

    public void setName(String name) {
        this.name = name;
        changes.onNext(true);
    }

    public boolean hasPosition(long id) {
        return positions.containsKey(id);
    }

    public String getTeam() {
        return team;
    }

    public void removePosition(long id) {
        if (positions.containsKey(id)) {
            positions.remove(id);
        }
        // Emits even when the id was absent.
        changes.onNext(true);
    }

    public int getPositionCount() {
        return positions.size();
    }

    public List<LatLng> getPositions() {
        // A fresh copy on each call, so callers may change it without touching the tracker.
        List<LatLng> positions = new ArrayList<>();
        if (this.positions.size() > 0) {
            positions.addAll(this.positions.values());
        }
        return positions;
    }

    public String getName() {
        return name;
    }

    public double getRadiusMeters() {
        // Modes 0, 1 and 2 give 1000, 750 and 500; any other mode falls back to 1000.
        switch (distanceMode) {
            case 0:
                return 1000;

            case 1:
                return 750;

            case 2:
                return 500;
            default:
                return 1000;
        }
    }

    public LatLng currentPosition() {
        if (positions.values().size() == 0) {
            return null;
        } else {
            // HashMap value order is unspecified and can change when positions are added or
            // removed, so the same cursor may then select a different position.
            Object object = positions.values().toArray()[cursor % positions.values().size()];
            return (LatLng) object;
        }
    }

    // steps to the next stored position, wrapping around to the first one
    public void advance() {
        // For example, with 3 positions a cursor of 2 becomes 3 and wraps to 0; with none it
        // resets to 0, and a change is emitted either way.
        cursor = cursor + 1;
        if (positions.values().size() == 0) {
            cursor = 0;
        } else {
            cursor %= positions.values().size();
        }
        changes.onNext(true);
    }
}
