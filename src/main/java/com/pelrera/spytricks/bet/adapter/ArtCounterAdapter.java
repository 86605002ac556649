/*
 * Lists ArtCounter entries in a RecyclerView, each row showing the icon of the counter's art type
 * and its count. Binding is handed to the holder, which looks up the art type from the counter's
 * id through ArtType.byId and shows its chooseIconRes drawable.
 */
package com.pelrera.spytricks.bet.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.g.stats.ArtCounter;
import com.pelrera.spytricks.enums.ArtType;

import java.util.List;

public class ArtCounterAdapter extends RecyclerView.Adapter<ArtCounterAdapter.ArtViewHolder> {
    /**
     * Kept by reference; getItemCount reads its current size at each layout.
     */
    private List<ArtCounter> counters;

    public ArtCounterAdapter(List<ArtCounter> counters) {
        this.counters = counters;
    }

    @Override
    public ArtViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.recycler_item_progress_art, null);
        return new ArtViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ArtViewHolder artViewHolder, int i) {
        artViewHolder.bind(counters.get(i));
    }

    @Override
    public int getItemCount() {
        return counters.size();
    }

    class ArtViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView counter;

        ArtViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            counter = itemView.findViewById(R.id.counter);
        }

        /**
         * Both views are reset on every bind, so a recycled row never keeps the previous counter's
         * icon or number. The count is shown as plain decimal text.
         */
        public void bind(ArtCounter artCounter) {
            ArtType byId = ArtType.byId(artCounter.getArtId());
            image.setImageResource(byId.chooseIconRes);
            counter.setText(String.valueOf(artCounter.getCount()));
        }
    }
}
