/*
 * Shows a loading overlay and spins its spinner image in 45-degree steps every 200 ms, starting
 * after a 1 second delay; hide stops the spin. All state is static, so only one overlay runs at a
 * time. init must run before show or hide, because it creates the handler bound to the calling
 * thread's looper.
 */
package com.pelrera.spytricks.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class ProgressOverlay {
    private static Context context;
    private static Handler handler;
    private static ImageView spinner;
    private static int rotation;

    private static Runnable rotateTask = new Runnable() {
        @Override
        public void run() {
            // The steps run 0, 45, ..., 315; because 45 divides 360 exactly, the value lands on
            // 360 and wraps to 0.
            rotation += 45;
            if (rotation == 360) {
                rotation = 0;
            }
            ((Activity)context).runOnUiThread(applyRotation);
            handler.postDelayed(this, 200);
        }
    };

    private static Runnable applyRotation = new Runnable() {
        @Override
        public void run() {
            spinner.setRotation(rotation);
        }
    };

    public static void init() {
        handler = new Handler();
    }

    public static void show(Context context, final View overlay, ImageView spinner) {
        ProgressOverlay.context = context;
        ((Activity) ProgressOverlay.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                overlay.setVisibility(View.VISIBLE);
            }
        });

        ProgressOverlay.spinner = spinner;
        scheduleRotation();
        // The first step runs 1000 ms after scheduling, so this reset still takes effect before it
        // and the spin starts 0 to 45.
        rotation = 0;
    }

    public static void hide(View overlay, ImageView spinner) {
        overlay.setVisibility(View.GONE);
        handler.removeCallbacks(rotateTask);
        rotation = 0;
        // Clearing the context drops the static reference to the Activity once the spinner has
        // stopped.
        context = null;
    }

    private static void scheduleRotation() {
        handler.postDelayed(rotateTask, 1000);
    }
}
