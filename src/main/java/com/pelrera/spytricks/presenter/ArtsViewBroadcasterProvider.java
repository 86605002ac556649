/*
 * View state provider that builds a new ArtsViewBroadcaster on each getViewState call; nothing is
 * cached, so callers never share an instance.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.ArtsViewBroadcaster;

public class ArtsViewBroadcasterProvider extends ViewStateProvider
{
    public ArtsViewBroadcasterProvider()
    {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new ArtsViewBroadcaster();
    }
}
