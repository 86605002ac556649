package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.ArtsViewBroadcaster;

public class ArtsViewBroadcasterProvider extends com.a.a.k
{
    public ArtsViewBroadcasterProvider()
    {
    }

    /**
     * Returns a new ArtsViewBroadcaster on every call, so no instance is shared.
     */
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a()
    {
        return new ArtsViewBroadcaster();
    }
}
