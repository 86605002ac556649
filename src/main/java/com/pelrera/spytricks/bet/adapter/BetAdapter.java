/*
 * Shows a single-choice list of strings in a RecyclerView. The selected row is marked with top and
 * bottom shadows, and rows are separated by a border that the last row omits. selectedPosition and
 * itemClickListener are package-visible so BetClickListener, attached to each row on bind, can
 * change the selection, notify the outside listener and trigger a full rebind that moves the
 * shadows.
 */
package com.pelrera.spytricks.bet.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.spytricks.R;

import java.util.List;

public class BetAdapter extends RecyclerView.Adapter<BetAdapter.BetViewHolder> {
    /**
     * Adapter position of the highlighted row. A value outside 0..size-1 leaves every row
     * unshaded.
     */
    int selectedPosition;
    private List<String> items;
    AdapterView.OnItemClickListener itemClickListener;

    public BetAdapter(List<String> items, int selectedPosition) {
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public BetAdapter.BetViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_bet, viewGroup, false);
        return new BetAdapter.BetViewHolder(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(BetViewHolder betViewHolder, int i) {
        String item = items.get(i);
        betViewHolder.title.setText(item);
        // A new listener is set on every bind so it always refers to this holder. It reads the
        // position at click time instead of capturing i.
        betViewHolder.itemView.setOnClickListener(BetClickListener.create(this, betViewHolder));
        if (selectedPosition == betViewHolder.getAdapterPosition()) {
            betViewHolder.showShadows();
        } else {
            betViewHolder.hideShadows();
        }

        // With three items, rows 0 and 1 show the border and row 2, the last one, hides it.
        betViewHolder.setBorderVisibility(i == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class BetViewHolder extends RecyclerView.ViewHolder {
        View border;
        TextView title;
        ImageView topShadow;
        ImageView bottomShadow;

        BetViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.recycler_item_bet_title);
            topShadow = itemView.findViewById(R.id.top_shadow);
            bottomShadow = itemView.findViewById(R.id.bottom_shadow);
            border = itemView.findViewById(R.id.border);
        }

        public void showShadows() {
            topShadow.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        }

        public void setBorderVisibility(int visibility) {
            border.setVisibility(visibility);
        }

        public void hideShadows() {
            topShadow.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }
}
