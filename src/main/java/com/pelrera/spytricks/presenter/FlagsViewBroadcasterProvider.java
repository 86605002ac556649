/*
 * Returns a fresh FlagsViewBroadcaster every time getViewState is called, serving as the view
 * state factory; no instance is kept between calls.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.FlagsViewBroadcaster;

public class FlagsViewBroadcasterProvider extends ViewStateProvider
{
    public FlagsViewBroadcasterProvider()
    {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new FlagsViewBroadcaster();
    }
}
