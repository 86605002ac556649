package com.pelrera.spytricks.gui;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Holds the arguments for GameMenu.refreshPanel so the refresh can be posted and run later.
 * References are kept, not copied.
 */
final class GameMenuUpdater implements Runnable
{
    private final f.a.a.a.f_2 animation;
    private final ViewGroup container;
    private final ImageView imageView;
    private final c.b.q observer;

    private GameMenuUpdater(final f.a.a.a.f_2 f, final ViewGroup viewgroup, final ImageView imageview, final c.b.q observer)
    {
        animation = f;
        container = viewgroup;
        imageView = imageview;
        this.observer = observer;
    }

    public static Runnable create(final f.a.a.a.f_2 f, final ViewGroup viewgroup, final ImageView imageview, final c.b.q observer)
    {
        return new GameMenuUpdater(f, viewgroup, imageview, observer);
    }

    @Override
    public void run()
    {
        GameMenu.refreshPanel(animation, container, imageView, observer);
    }
}
