/*
 * Touch handler that passes each event, with its view, to the static ShootScreen.handleTouch for
 * the screen it was built with.
 */
package com.pelrera.spytricks.gui;

import android.view.MotionEvent;
import android.view.View;

final class ShootScreenTouchListener
    implements android.view.View.OnTouchListener
{

    private final ShootScreen screen;

    private ShootScreenTouchListener(ShootScreen shootscreen)
    {
        screen = shootscreen;
    }

    public static android.view.View.OnTouchListener create(ShootScreen shootscreen)
    {
        return new ShootScreenTouchListener(shootscreen);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        // The result goes back to Android unchanged; true consumes the event.
        return ShootScreen.handleTouch(screen, view, motionevent);
    }
}
