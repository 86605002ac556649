/*
 * Click handler that calls onDismiss on the ShootScreen it was created with, each time the view is
 * clicked; it keeps that screen referenced while attached.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class ShootScreenClickListener
    implements android.view.View.OnClickListener
{

    private final ShootScreen screen;

    private ShootScreenClickListener(ShootScreen shootscreen)
    {
        screen = shootscreen;
    }

    public static android.view.View.OnClickListener create(ShootScreen shootscreen)
    {
        return new ShootScreenClickListener(shootscreen);
    }

    @Override
    public void onClick(View view)
    {
        screen.onDismiss();
    }
}
