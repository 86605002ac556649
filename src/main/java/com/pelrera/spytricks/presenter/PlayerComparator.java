/*
 * Single shared, stateless Comparator for sorting TopPlayer lists; it only casts and delegates to
 * TopPlayersPresenter.compareByRating.
 */
package com.pelrera.spytricks.presenter;

import com.pelrera.spytricks.account.TopPlayer;

import java.util.Comparator;

final class PlayerComparator
    implements Comparator
{

    private static final PlayerComparator instance = new PlayerComparator();

    private PlayerComparator()
    {
    }

    public static Comparator getInstance()
    {
        return instance;
    }

    @Override
    public int compare(Object obj, Object obj1)
    {
        // A non-TopPlayer element throws ClassCastException during the sort.
        return TopPlayersPresenter.compareByRating((TopPlayer)obj, (TopPlayer)obj1);
    }
}
