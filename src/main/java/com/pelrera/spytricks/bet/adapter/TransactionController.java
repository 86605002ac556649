/*
 * Lists TopPlayer entries as a ranked table in a RecyclerView. Each row shows a 1-based position,
 * name, win and game counts, own bet sum, sided rate, a RateView and a rating image from
 * UserPreferences. Row taps go to the AdapterView.OnItemClickListener set with
 * setOnItemClickListener, with a null parent and id -1, and then all rows are rebound.
 */
package com.pelrera.spytricks.bet.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.TopPlayer;
import com.pelrera.spytricks.account.UserPreferences;
import com.pelrera.spytricks.gui.RateView;

import java.util.List;
import java.util.Locale;

public class TransactionController extends RecyclerView.Adapter<TransactionController.TransactionItem> {
    /**
     * Package-visible and read by the click handler set in each bind; it may stay null.
     */
    AdapterView.OnItemClickListener itemClickListener;
    private List<TopPlayer> players;

    public TransactionController(List<TopPlayer> players) {
        this.players = players;
    }

    @Override
    public TransactionController.TransactionItem onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_top_player, viewGroup, false);
        return new TransactionController.TransactionItem(v);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(final TransactionController.TransactionItem item, int i) {
        TopPlayer player = players.get(i);
        // The click reads the holder's position when tapped, not the bound index, so it stays
        // correct after rows move. A negative position means the row is unbound, and the tap is
        // ignored.
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = item.getAdapterPosition();
                if (position < 0) {
                    return;
                }
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(null, v, position, -1);
                }
                // Every row is rebound after each tap, whether or not a listener is set.
                notifyDataSetChanged();
            }
        });
        // Ranks count from 1, so the row at adapter position 0 shows 1.
        int position = item.getAdapterPosition() + 1;
        item.position.setText(String.format(Locale.getDefault(), "%d", position));
        item.name.setText(player.getName());
        item.winsCount.setText(String.valueOf(player.getWinsCount()));
        item.gameCount.setText(String.valueOf(player.getGameCount()));
        item.ownBetSum.setText(String.valueOf(player.getOwnBetSum()));
        item.sidedRate.setText(String.valueOf(player.getSidedRate()));
        // The same rate drives both the RateView and the rating drawable chosen by setRating.
        item.rateView.setRate(player.getRate());
        item.setRating(player.getRate());
    }

    @Override
    public int getItemCount() {
        return players.size();
    }

    class TransactionItem extends RecyclerView.ViewHolder {
        TextView name;
        TextView position;
        TextView winsCount;
        TextView gameCount;
        TextView ownBetSum;
        TextView sidedRate;
        RateView rateView;
        ImageView manImage;

        TransactionItem(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            winsCount = itemView.findViewById(R.id.wins_count);
            gameCount = itemView.findViewById(R.id.game_count);
            ownBetSum = itemView.findViewById(R.id.own_bet_summ);
            sidedRate = itemView.findViewById(R.id.sided_rate);
            position = itemView.findViewById(R.id.position);
            rateView = itemView.findViewById(R.id.item_top_player_rate_view);
            manImage = itemView.findViewById(R.id.item_top_player_man);
        }

        /**
         * The drawable is chosen by UserPreferences from the rating and the row's context.
         */
        void setRating(double rating) {
            Drawable rateDrawable = UserPreferences.getRatingDrawable(itemView.getContext(), rating);
            manImage.setImageDrawable(rateDrawable);
        }
    }
}
