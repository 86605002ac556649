package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.ViewCommandRelay;

public class ViewCommandRelayProvider extends com.a.a.k
{
    public ViewCommandRelayProvider()
    {
    }

    /**
     * Returns a new ViewCommandRelay on every call, so no instance is shared.
     */
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a()
    {
        return new ViewCommandRelay();
    }
}
