/*
 * Click handler that sets the RateView's rating from the number in the clicked view's tag.
 */
package com.pelrera.spytricks.gui;

import android.view.View;

final class RateViewClickListener
    implements android.view.View.OnClickListener
{

    private final RateView rateView;

    private RateViewClickListener(RateView rateview)
    {
        rateView = rateview;
    }

    public static android.view.View.OnClickListener create(RateView rateview)
    {
        return new RateViewClickListener(rateview);
    }

    @Override
    public void onClick(View view)
    {
        // A tag of "3" gives setRate(3); a missing or non-numeric tag throws on click.
        rateView.setRate(Integer.parseInt(view.getTag().toString()));
    }
}
