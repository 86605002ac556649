/*
 * Captures the arguments for one GameMenu.showNextHint call in a Runnable, so the call can be
 * posted and made later. create just forwards all six values to the private constructor.
 */
package com.pelrera.spytricks.gui;

import android.app.Activity;
import android.widget.ImageView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class GameMenuRunnable implements Runnable
{
    private final MaterialShowcaseView first;
    private final ImageView imageView;
    private final GameMenu menu;
    private final int position;
    private final MaterialShowcaseView second;
    private final Activity activity;

    private GameMenuRunnable(final GameMenu gamemenu, final MaterialShowcaseView f, final ImageView imageview, final int i, final MaterialShowcaseView f2, final Activity activity)
    {
        menu = gamemenu;
        first = f;
        imageView = imageview;
        position = i;
        second = f2;
        this.activity = activity;
    }

    public static Runnable create(final GameMenu gamemenu, final MaterialShowcaseView f, final ImageView imageview, final int i, final MaterialShowcaseView f2, final Activity activity)
    {
        return new GameMenuRunnable(gamemenu, f, imageview, i, f2, activity);
    }

    @Override
    public void run()
    {
        // Each run passes the same stored references in the same order, so running it twice calls
        // showNextHint again with identical arguments.
        menu.showNextHint(first, imageView, position, second, activity);
    }
}
