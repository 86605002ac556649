/*
 * Extends SpyActionsView with transaction list updates, an isClear flag, and a progress position.
 */
package com.pelrera.spytricks.view;

import com.pelrera.spytricks.account.Transaction;

import java.util.List;

public interface ItemListView extends SpyActionsView {
    void updateItems(List<Transaction> items, boolean isClear);
    void setProgress(int position);
}
