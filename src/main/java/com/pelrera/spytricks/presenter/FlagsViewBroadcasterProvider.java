package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.FlagsViewBroadcaster;

public class FlagsViewBroadcasterProvider extends com.a.a.k
{
    public FlagsViewBroadcasterProvider()
    {
    }

    /**
     * Returns a new FlagsViewBroadcaster on every call, so no instance is shared.
     */
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a()
    {
        return new FlagsViewBroadcaster();
    }
}
