/*
 * A single stateless Comparator that orders PlayerStats by delegating to
 * SpyListFragment.compareByRank; both arguments must be PlayerStats for the casts to succeed.
 */
package com.pelrera.spytricks.view.main;

import com.pelrera.spytricks.account.PlayerStats;

import java.util.Comparator;

final class SpySortComparator implements Comparator {

    private static final SpySortComparator instance = new SpySortComparator();

    private SpySortComparator() {
    }

    public static Comparator getInstance() {
        return instance;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return SpyListFragment.compareByRank((PlayerStats) lhs, (PlayerStats) rhs);
    }
}
