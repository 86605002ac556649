/*
 * Orders Transaction objects by timestamp, larger first, through one shared instance; it is a raw
 * Comparator, so arguments are cast and anything else throws ClassCastException.
 */
package com.pelrera.spytricks.bet.adapter;

import com.pelrera.spytricks.account.Transaction;

import java.util.Comparator;

final class TransactionComparator implements Comparator {

    private final static TransactionComparator instance = new TransactionComparator();

    private TransactionComparator() {
    }

    public static Comparator getInstance(){
        return instance;
    }

    // newest first
    @Override
    public int compare(Object left, Object right) {
        Transaction leftTransaction = (Transaction) left;
        Transaction rightTransaction = (Transaction) right;
        Long leftDate = leftTransaction.getTimestamp();
        Long rightDate = rightTransaction.getTimestamp();
        // Swapping the arguments reverses the natural order: for timestamps 100 and 200,
        // compare(left 100, right 200) returns a positive number, so the 200 entry sorts first.
        return rightDate.compareTo(leftDate);
    }
}
