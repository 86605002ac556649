/*
 * Checks that a rating was picked before sending it; close calls setupScreen on the view.
 */
package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.view.RatingView;

public class RatingPresenter extends BasePresenter<RatingView>
{
    public RatingPresenter()
    {
    }

    public void submitRating(double rating)
    {
        // Exactly 0.0 means nothing chosen and only prompts; 4.5 goes to sendRate unchanged.
        if(rating == 0.0D)
        {
            view().showSnackbar(R.string.chose_raiting);
            return;
        } else
        {
            view().sendRate(rating);
            return;
        }
    }

    public void close()
    {
        view().setupScreen();
    }
}
