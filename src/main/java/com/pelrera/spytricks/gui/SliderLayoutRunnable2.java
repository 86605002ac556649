/*
 * Runnable that applies a prepared FrameLayout.LayoutParams to the slider's button, so the change
 * can be posted and done later.
 */
package com.pelrera.spytricks.gui;

import android.widget.FrameLayout;

final class SliderLayoutRunnable2 implements Runnable
{
    private final SliderMortar callback;
    private final FrameLayout.LayoutParams params;

    private SliderLayoutRunnable2(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        callback = slidermortarcallback;
        params = layoutparams;
    }

    public static Runnable create(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        return new SliderLayoutRunnable2(slidermortarcallback, layoutparams);
    }

    @Override
    public void run()
    {
        // button is looked up when run, not when created, so the button held then is the one
        // updated.
        callback.button.setLayoutParams(params);
    }
}
