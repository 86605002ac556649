/*
 * Factory for view state: each getViewState call returns a new ViewCommandRelay, and the provider
 * itself keeps no fields.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.ViewCommandRelay;

public class ViewCommandRelayProvider extends ViewStateProvider
{
    public ViewCommandRelayProvider()
    {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new ViewCommandRelay();
    }
}
