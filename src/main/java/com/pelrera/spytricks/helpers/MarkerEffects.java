/*
 * Visual effects for a single map marker: an alpha pulse loop, a grow-in animation of a drawable
 * icon, and an alpha fade-out. The pulse reposts its own task on the main looper until stop
 * removes that task and restores full opacity. animateIcon drives ScaleUpdateListener with a
 * 0-to-1 ValueAnimator.
 */
package com.pelrera.spytricks.helpers;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import com.androidmapsextensions.Marker;

public class MarkerEffects {
    public static class PulsingMarker {
        private Marker marker;
        /**
         * Bound to the main looper, so the pulse runs on the UI thread whatever thread calls
         * start.
         */
        private Handler handler = new Handler(Looper.getMainLooper());

        // Toggles the marker between fully and half visible every 500 ms
        private Runnable pulseTask = new Runnable() {
            @Override
            public void run() {
                // If getting or setting alpha throws, the repost is skipped, so the pulse stops on
                // its own.
                try {
                    float newAlpha = marker.getAlpha() < 1 ? 1f : 0.5f;
                    marker.setAlpha(newAlpha);
                    handler.postDelayed(this, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        public PulsingMarker(Marker marker) {
            this.marker = marker;
        }

        public void start() {
            handler.post(pulseTask);
        }

        /**
         * removeCallbacks drops every pending post of pulseTask, and resetting alpha to 1 avoids
         * leaving the marker stuck at half opacity.
         */
        public void stop() {
            if (marker != null){
                marker.setAlpha(1f);
            }
            handler.removeCallbacks(pulseTask);
        }
    }

    public static PulsingMarker startPulse(Marker marker) {
        PulsingMarker pulsingMarker = new PulsingMarker(marker);
        pulsingMarker.start();
        return pulsingMarker;
    }

    /**
     * The resource must resolve to a BitmapDrawable because of the cast. Its native pixel size is
     * the final size the icon grows to, and onEnd receives the animator's lifecycle events.
     */
    public static void animateIcon(Context context, Marker marker, int resource, long duration, Animator.AnimatorListener onEnd) {

        BitmapDrawable bitmapDraw = (BitmapDrawable) ContextCompat.getDrawable(context, resource);
        final int height = bitmapDraw.getBitmap().getHeight();
        final int width = bitmapDraw.getBitmap().getWidth();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(ScaleUpdateListener.create(width, height, bitmapDraw, marker));
        valueAnimator.addListener(onEnd);
        valueAnimator.start();

    }


    /**
     * ObjectAnimator drives the marker's "alpha" property through its setter by name, going from 1
     * to 0.
     */
    public static void fadeOut(Marker marker, long duration, Animator.AnimatorListener onEnd) {
        Animator animator = ObjectAnimator.ofFloat(marker, "alpha", 1f, 0f);
        animator.addListener(onEnd);
        animator.setDuration(duration).start();
    }


}
