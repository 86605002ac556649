/*
 * Click handler that emits 0 to the ShootScreen's spyObserver.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class ShootScreenClickListener2
    implements android.view.View.OnClickListener
{

    private final ShootScreen screen;

    private ShootScreenClickListener2(ShootScreen shootscreen)
    {
        screen = shootscreen;
    }

    public static android.view.View.OnClickListener create(ShootScreen shootscreen)
    {
        return new ShootScreenClickListener2(shootscreen);
    }

    @Override
    public void onClick(View view)
    {
        // The field is read at click time; while it is null the click is ignored rather than
        // throwing.
        if (screen.spyObserver != null) screen.spyObserver.onNext(0);
    }
}
