/*
 * Starts a local GameServer, drives MainActivity to its resumed state and lets it settle before
 * reporting on it. If the intro video is showing, its end is forced, and then the main looper is
 * pumped for about two seconds so that queued work runs. The report reads the fragment in
 * frame_container and the decor view's visible TextViews, and the same view tree is drawn at 480
 * by 800 pixels. The server is stopped in the finally block whatever step fails.
 */
package com.pelrera.spytricks;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.pelrera.spytricks.server.GameServer;
import com.pelrera.spytricks.view.common.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

// The start: runs the app as a phone would, under Robolectric (the host here), against the game-server
// stand-in on 127.0.0.1. Prints the activity, the fragment on screen and its texts; saves target/start.png.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        GameServer server = GameServer.start();
        try {
            // setup() runs create, start and resume and makes the activity visible before get()
            // returns it.
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            VideoView video = activity.findViewById(R.id.video_view);
            if (video.getVisibility() == View.VISIBLE) {
                // Robolectric plays no media: the intro video is let run to its end.
                System.out.println("Intro video: played to its end");
                // The completion listener receives null where a MediaPlayer would be.
                Shadows.shadowOf(video).getOnCompletionListener().onCompletion(null);
            }
            // Each round runs the queued main-thread work and then sleeps 100 ms, so work posted
            // from other threads during these two seconds gets a chance to run.
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
            // This is null when frame_container holds no fragment, and then the line prints none.
            Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.frame_container);
            System.out.println("Activity: " + activity.getClass().getName());
            System.out.println("Fragment: " + (fragment == null ? "none" : fragment.getClass().getName()));
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // The exact 480 by 800 sizes match the bitmap, so the drawing fills the whole picture.
            root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 480, 800);
            Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            // The path is relative to the working directory; if the target folder is missing, the
            // stream constructor throws.
            File out = new File("target/start.png");
            try (FileOutputStream stream = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            System.out.println("Window picture: " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Walks the tree depth-first, and a view that is not VISIBLE is skipped together with its
     * whole subtree. Any TextView, buttons and edit fields included, prints its text and its hint.
     * With empty text it prints only the hint, and with neither it prints nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            TextView text = (TextView) view;
            String hint = text.getHint() == null ? "" : " (hint: " + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText() + hint);
        } else if (view instanceof TextView && ((TextView) view).getHint() != null) {
            System.out.println("  " + view.getClass().getSimpleName() + " (hint: " + ((TextView) view).getHint() + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
