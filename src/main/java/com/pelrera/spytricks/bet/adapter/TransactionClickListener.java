/*
 * Forwards a click on a transaction row to the controller's item click listener, if one is set at
 * click time.
 */
package com.pelrera.spytricks.bet.adapter;

import android.view.View;

final class TransactionClickListener implements View.OnClickListener {

    private final TransactionController controller;
    private final TransactionController.TransactionItem item;

    private TransactionClickListener(TransactionController controller, TransactionController.TransactionItem item) {
        this.controller = controller;
        this.item = item;
    }

    public static View.OnClickListener create(TransactionController controller, TransactionController.TransactionItem item){
        return new TransactionClickListener(controller,item);
    }

    @Override
    public void onClick(View v) {
        // The position is read from the holder when clicked rather than when the listener is made;
        // the parent argument is null and the id is -1.
        if (controller.itemClickListener != null) controller.itemClickListener.onItemClick(null, v, item.getAdapterPosition(), -1);
    }
}
