/*
 * Animator update listener that, on each frame, scales the drawable's bitmap to the animated
 * fraction of the given width and height and sets the result as the marker's icon. The animated
 * value must be a Float, as from ValueAnimator.ofFloat, and MarkerEffects.animateIcon drives it
 * from 0 to 1.
 */
package com.pelrera.spytricks.helpers;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.androidmapsextensions.Marker;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final Marker marker;
    private final int width;
    private final int height;
    private final BitmapDrawable drawable;

    private ScaleUpdateListener(int width, int height, BitmapDrawable bitmapDrawable, Marker marker) {
        this.width = width;
        this.height = height;
        this.drawable = bitmapDrawable;
        this.marker = marker;
    }

    public static ValueAnimator.AnimatorUpdateListener create(int width, int height, BitmapDrawable bitmapDrawable, Marker marker) {
        return new ScaleUpdateListener(width, height, bitmapDrawable, marker);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float multiplier = (Float)animation.getAnimatedValue();

        // Example: width 64 at multiplier 0.3 gives 19.2, truncated to 19. At multiplier 0 the
        // size is forced to 1.
        float tmpWidth = width * multiplier;
        int w = (tmpWidth <= 0 ? 1 : (int)tmpWidth);

        float tmpHeight = height * multiplier;
        int h = (tmpHeight <= 0 ? 1 : (int)tmpHeight);

        // Needed because the cast truncates: a width of 0.5 passes the check above but becomes 0,
        // and createScaledBitmap rejects sizes of zero or less.
        w = w <= 0 ? 1 : w;
        h = h <= 0 ? 1 : h;
        // A new bitmap is created on every frame, without filtering.
        Bitmap scaled = Bitmap.createScaledBitmap(drawable.getBitmap(), w, h, false);
        marker.setIcon(BitmapDescriptorFactory.fromBitmap(scaled));

    }
}
