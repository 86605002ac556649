package com.pelrera.spytricks.new_game_egnine.game_ui.listeners;

import android.app.Activity;

import com.androidmapsextensions.h;
import com.androidmapsextensions.m;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.b_2;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.MarkerAnimator;
import com.pelrera.spytricks.new_game_egnine.game_ui.MarkerOverlay;

public class SpyMarkerOverlay
extends MarkerOverlay {
    private boolean shielded;

    @Override
    public m createMarker(LatLng latLng, String title) {
        this.pinMarker = new m().a(latLng).a(0.5f, 0.5f).a(title).a(false).b(2.0f).a(b_2.a(R.drawable.ic_map_spy));
        return this.pinMarker;
    }

    public MarkerOverlay attachWithLevel(Activity activity, m options, h map, int level) {
        this.pinMarker = options;
        this.radiusLevel = level;
        options.a(-1);
        options.b(1.0f);
        // MarkerAssigner stores the marker later on the UI thread, so this.marker can still be
        // null when this returns.
        activity.runOnUiThread(new MarkerTask(map, options, MarkerAssigner.create(this)));
        this.addOverlays(activity, options, map, level);
        return this;
    }

    @Override
    @Deprecated
    public MarkerOverlay attach(Activity activity, m options, h map) {
        this.activity = activity;
        options.a(-1);
        // Unlike attachWithLevel, the marker is stored before returning, and the overlays get a
        // null activity and level 0.
        this.marker = map.a(options);
        this.addOverlays(null, options, map, 0);
        return this;
    }

    @Override
    public MarkerOverlay moveTo(LatLng latLng, h map) {
        if (this.circleOptions != null) {
            this.circleOptions.a(latLng, this.circleOptions.c(), this.circleOptions.b());
        }
        if (this.pinLayer != null) {
            MarkerAnimator.animateMarkerWithLayer(map, this.marker, this.pinLayer, latLng);
        } else if (this.marker != null) {
            MarkerAnimator.animateMarker(map, this.marker, latLng);
        }
        if (this.circle != null) {
            MarkerAnimator.animateCircle(map, this.circle, latLng);
        }
        return this;
    }

    @Override
    public void update() {
        if (this.marker != null) {
            this.marker.g();
        }
        if (this.circle != null) {
            this.circle.b();
        }
        if (this.pinLayer != null) {
            this.pinLayer.b();
        }
    }

    public void setPosition(LatLng latLng) {
        if (this.circleOptions != null) {
            this.circleOptions.a(latLng, this.circleOptions.c(), this.circleOptions.b());
        }
        if (this.pinLayer != null) {
            this.pinLayer.a(latLng);
        } else if (this.marker != null) {
            this.marker.a(latLng);
        }
        if (this.circle != null) {
            this.circle.a(latLng);
        }
    }

    /**
     * Only records the flag; updateIcon takes its shield choice from its argument and never reads
     * this field.
     */
    public void setShielded(boolean shielded) {
        this.shielded = shielded;
    }

    public void updateIcon(boolean invisible, boolean withShield) {
        if (this.marker == null) {
            return;
        }
        if (invisible) {
            this.marker.a(0.0f);
            return;
        }
        // Zero or below, as left by the invisible branch, becomes 1.0; a positive value is kept.
        float alpha = this.marker.a() > 0.0f ? this.marker.a() : 1.0f;
        this.marker.a(alpha);
        int iconRes = withShield ? R.drawable.ic_map_spy_shield : R.drawable.ic_map_spy;
        this.marker.a(b_2.a(iconRes));
    }

    public void resetIcon() {
        this.updateIcon(false, false);
    }

    public int getLevel() {
        // Throws NullPointerException until a marker is stored. "spy:3" gives 3; a matching title
        // without a colon throws ArrayIndexOutOfBoundsException, a non-integer part
        // NumberFormatException.
        String title = this.marker.e();
        // Spy and unmasker titles carry the level after a colon.
        return Integer.parseInt(title.contains("unmasker") || title.contains("spy") ? title.split(":")[1] : "0");
    }

    public boolean isShielded() {
        return this.shielded;
    }
}
