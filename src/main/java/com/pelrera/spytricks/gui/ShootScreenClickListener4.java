/*
 * Click handler that calls fire on its ShootScreen once per click; the clicked view itself is not
 * used.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class ShootScreenClickListener4
    implements android.view.View.OnClickListener
{

    private final ShootScreen screen;

    private ShootScreenClickListener4(ShootScreen shootscreen)
    {
        screen = shootscreen;
    }

    public static android.view.View.OnClickListener create(ShootScreen shootscreen)
    {
        return new ShootScreenClickListener4(shootscreen);
    }

    @Override
    public void onClick(View view)
    {
        screen.fire();
    }
}
