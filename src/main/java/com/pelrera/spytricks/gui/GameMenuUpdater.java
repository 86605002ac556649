/*
 * Runnable that closes a showcase step: it hides the showcase view, removes the image view from
 * its container and then tells the observer the sequence is complete.
 */
package com.pelrera.spytricks.gui;

import android.view.ViewGroup;
import android.widget.ImageView;

import io.reactivex.Observer;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class GameMenuUpdater implements Runnable
{
    private final MaterialShowcaseView animation;
    private final ViewGroup container;
    private final ImageView imageView;
    private final Observer observer;

    private GameMenuUpdater(final MaterialShowcaseView f, final ViewGroup viewgroup, final ImageView imageview, final Observer observer)
    {
        animation = f;
        container = viewgroup;
        imageView = imageview;
        this.observer = observer;
    }

    public static Runnable create(final MaterialShowcaseView f, final ViewGroup viewgroup, final ImageView imageview, final Observer observer)
    {
        return new GameMenuUpdater(f, viewgroup, imageview, observer);
    }

    @Override
    public void run()
    {
        animation.hide();
        container.removeView(imageView);
        // onComplete is sent last, so anything the observer chains next starts only after hide has
        // been called and the image removed.
        observer.onComplete();
    }
}
