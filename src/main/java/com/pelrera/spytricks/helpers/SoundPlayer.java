/*
 * Plays five short raw sounds on demand. Every public method goes through prepare, which injects
 * the Context if it is missing, builds the SoundPool and loads every sound on first use, and then
 * reads the "sound" setting. The many named event methods are aliases that route to either the
 * click sound or the back sound.
 */
package com.pelrera.spytricks.helpers;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.pelrera.spytricks.SpytricksApp;

import javax.inject.Inject;

/** Plays the app's short raw sounds through a SoundPool, unless the "sound" setting is off. */
public class SoundPlayer {

    @Inject
    Context context;

    private SoundPool soundPool;
    private int clickSound;
    private int backSound;
    private int messageSound;
    private int shotSound;
    private int explosionSound;

    public SoundPlayer() {
    }

    /**
     * Returns false when no Context can be obtained, so no SoundPool exists and play is never
     * reached; otherwise it returns the "sound" preference, which defaults to true when unset.
     */
    private boolean prepare() {
        if (context == null && SpytricksApp.getInstance() != null) {
            SpytricksApp.getInstance().getComponent().inject(this);
        }
        if (context == null) {
            return false;
        }
        // The pool and the sound ids are made once; later calls reuse them.
        if (soundPool == null) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(4)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_GAME)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .build())
                    .build();
            clickSound = load("button_click");
            backSound = load("back_click");
            messageSound = load("new_message");
            shotSound = load("shot");
            explosionSound = load("explosion");
        }
        // The setting is reread on each call, so a change in settings takes effect on the next
        // sound.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("sound", true);
    }

    /**
     * Resolves a raw resource by name; a missing resource yields id 0, which is stored in place of
     * a loaded sound id.
     */
    private int load(String name) {
        int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
        return resId == 0 ? 0 : soundPool.load(context, resId, 1);
    }

    private void play(int soundId) {
        // An id of 0 marks a sound that could not be resolved, and it is skipped.
        if (soundId != 0) {
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    public void playButtonClick() {
        if (prepare()) {
            play(clickSound);
        }
    }

    public void playBackClick() {
        if (prepare()) {
            play(backSound);
        }
    }

    public void playNewMessage() {
        if (prepare()) {
            play(messageSound);
        }
    }

    public void playShot() {
        if (prepare()) {
            play(shotSound);
        }
    }

    public void playExplosion() {
        if (prepare()) {
            play(explosionSound);
        }
    }

    /**
     * Aliases for UI events that play the button click.
     */
    public void click() {
        playButtonClick();
    }

    public void show() {
        playButtonClick();
    }

    public void onAction() {
        playButtonClick();
    }

    public void onMenu() {
        playButtonClick();
    }

    public void onForwardClick() {
        playButtonClick();
    }

    public void onOkClicked() {
        playButtonClick();
    }

    public void onViewClicked() {
        playButtonClick();
    }

    public void onScreenOpen() {
        playButtonClick();
    }

    /**
     * Aliases for UI events that play the back click.
     */
    public void back() {
        playBackClick();
    }

    public void hide() {
        playBackClick();
    }

    public void dismiss() {
        playBackClick();
    }

    public void cancel() {
        playBackClick();
    }

    public void onBack() {
        playBackClick();
    }

    public void onBackClick() {
        playBackClick();
    }

    public void onBackClicked() {
        playBackClick();
    }

    public void onScreenClose() {
        playBackClick();
    }
}
