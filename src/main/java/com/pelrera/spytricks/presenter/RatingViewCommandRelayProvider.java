/*
 * Supplies a newly built RatingViewCommandRelay as the view state on each getViewState call,
 * without caching or sharing it between callers.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.RatingViewCommandRelay;

public class RatingViewCommandRelayProvider extends ViewStateProvider
{
    public RatingViewCommandRelayProvider()
    {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new RatingViewCommandRelay();
    }
}
