package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.SafeCodeViewState;

public class SafeCodeViewStateProvider extends com.a.a.k
{
    public SafeCodeViewStateProvider()
    {
    }

    /**
     * Returns a new SafeCodeViewState on every call, so no instance is shared.
     */
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a()
    {
        return new SafeCodeViewState();
    }
}
