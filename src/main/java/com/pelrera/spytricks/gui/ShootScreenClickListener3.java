/*
 * Click handler that makes its ShootScreen show the radius chooser, calling showRadiusChooser once
 * for each click on the view.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class ShootScreenClickListener3
    implements android.view.View.OnClickListener
{

    private final ShootScreen screen;

    private ShootScreenClickListener3(ShootScreen shootscreen)
    {
        screen = shootscreen;
    }

    public static android.view.View.OnClickListener create(ShootScreen shootscreen)
    {
        return new ShootScreenClickListener3(shootscreen);
    }

    @Override
    public void onClick(View view)
    {
        screen.showRadiusChooser();
    }
}
