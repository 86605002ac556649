package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.view.RatingViewCommandRelay;

public class RatingViewCommandRelayProvider extends com.a.a.k
{
    public RatingViewCommandRelayProvider()
    {
    }

    /**
     * Returns a new RatingViewCommandRelay on every call, so no instance is shared.
     */
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a()
    {
        return new RatingViewCommandRelay();
    }
}
