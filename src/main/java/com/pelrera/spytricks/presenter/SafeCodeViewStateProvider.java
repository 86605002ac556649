/*
 * View state provider whose getViewState creates a new SafeCodeViewState on each call; this class
 * holds no state and keeps no instance.
 */
package com.pelrera.spytricks.presenter;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.ViewStateProvider;
import com.arellomobile.mvp.viewstate.MvpViewState;
import com.pelrera.spytricks.view.SafeCodeViewState;

public class SafeCodeViewStateProvider extends ViewStateProvider
{
    public SafeCodeViewStateProvider()
    {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new SafeCodeViewState();
    }
}
