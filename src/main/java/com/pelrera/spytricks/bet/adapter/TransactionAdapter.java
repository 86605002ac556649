/*
 * Shows transactions in a RecyclerView, with a single header row at adapter position 0 above them,
 * so adapter positions run one ahead of list indexes. addTransactions appends to the held list,
 * re-sorts it newest first with the shared TransactionComparator and then refreshes every row.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on that offset: the header
 * type is chosen only for position 0, and only TransactionViewHolder rows are bound from the list.
 */
package com.pelrera.spytricks.bet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.Transaction;
import com.pelrera.spytricks.enums.RowType;

import java.util.Collections;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor stores the caller's list reference itself, so clear and addTransactions
     * change that same list.
     */
    private List<Transaction> transactions;


    public TransactionAdapter(List<Transaction> list) {
        this.transactions = list;
    }

    public void clear() {
        transactions.clear();
    }

    public void addTransactions(List<Transaction> transactions) {
        this.transactions.addAll(transactions);
        Collections.sort(this.transactions, TransactionComparator.getInstance());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra row is the header, so an empty list still yields one row.
        return transactions.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Types are returned as enum ordinals, and onCreateViewHolder compares against
        // HEADER.ordinal() to map them back.
        RowType rowType = RowType.ITEM;
        if (position == 0) {
            rowType = RowType.HEADER;
        }
        return rowType.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TransactionViewHolder) {
            // Undoes the header offset: adapter position 1 reads list index 0, and position 3
            // reads index 2.
            Transaction transaction = transactions.get(position - 1);
            TransactionViewHolder viewHolder = (TransactionViewHolder) holder;
            viewHolder.login.setText(transaction.getLogin());
            viewHolder.paymentId.setText(transaction.getPaymentId());
            viewHolder.direction.setText(transaction.getDirection());
            viewHolder.date.setText(transaction.getDate());
            viewHolder.sum.setText(transaction.getSum());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == RowType.HEADER.ordinal()){
           View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_header_logo,parent, false);
            return new HeaderViewHolder(header);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_transaction, parent, false);
        return new TransactionViewHolder(view);
    }

    class TransactionViewHolder extends RecyclerView.ViewHolder{
        TextView login, paymentId, date,direction, sum;
        TransactionViewHolder(View itemView) {
            super(itemView);
            login = itemView.findViewById(R.id.transaction_lpgin);
            paymentId = itemView.findViewById(R.id.transaction_payment_id);
            date = itemView.findViewById(R.id.transaction_date);
            direction = itemView.findViewById(R.id.transaction_direction);
            sum = itemView.findViewById(R.id.transaction_sum);
        }
    }

    /**
     * Carries no bound views; onBindViewHolder skips it through the instanceof check.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder{

        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
