/*
 * Runnable that sets the button of a SliderMortar to the layout params captured when it was
 * created.
 */
package com.pelrera.spytricks.gui;

import android.widget.FrameLayout;

final class SliderLayoutRunnable22 implements Runnable
{
    private final SliderMortar callback;
    private final FrameLayout.LayoutParams params;

    private SliderLayoutRunnable22(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        callback = slidermortarcallback;
        params = layoutparams;
    }

    public static Runnable create(SliderMortar slidermortarcallback, FrameLayout.LayoutParams layoutparams)
    {
        return new SliderLayoutRunnable22(slidermortarcallback, layoutparams);
    }

    @Override
    public void run()
    {
        // The same params instance is applied on each run, so editing it before the runnable runs
        // changes what the button gets.
        callback.button.setLayoutParams(params);
    }
}
