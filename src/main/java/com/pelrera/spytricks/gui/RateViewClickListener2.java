/*
 * Click listener that turns the clicked view's tag into an int and passes it to RateView.setRate.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class RateViewClickListener2
    implements android.view.View.OnClickListener
{

    private final RateView rateView;

    private RateViewClickListener2(RateView rateview)
    {
        rateView = rateview;
    }

    public static android.view.View.OnClickListener create(RateView rateview)
    {
        return new RateViewClickListener2(rateview);
    }

    @Override
    public void onClick(View view)
    {
        // The tag text must be a plain integer such as "5"; null or other text throws.
        rateView.setRate(Integer.parseInt(view.getTag().toString()));
    }
}
