/*
 * Runnable wrapping one setLayoutParams call on a SliderMortar's button, to be run later, for
 * example after a post.
 */
package com.pelrera.spytricks.gui;

import android.widget.FrameLayout;

final class SliderLayoutRunnable3 implements Runnable
{
    private final SliderMortar callback;
    private final FrameLayout.LayoutParams params;

    private SliderLayoutRunnable3(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        callback = slidermortarcallback;
        params = layoutparams;
    }

    public static Runnable create(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        return new SliderLayoutRunnable3(slidermortarcallback, layoutparams);
    }

    @Override
    public void run()
    {
        // The button field is read at run time, so it must be set by then or this throws
        // NullPointerException.
        callback.button.setLayoutParams(params);
    }
}
