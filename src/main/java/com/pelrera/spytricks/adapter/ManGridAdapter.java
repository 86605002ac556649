/*
 * Grid adapter that shows one image per StatusRecord. Flagged records get a rating drawable from
 * UserPreferences chosen by their amount, and all others get a fixed empty icon.
 */
package com.pelrera.spytricks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.StatusRecord;
import com.pelrera.spytricks.account.UserPreferences;

import java.util.List;

public class ManGridAdapter extends BaseAdapter {
    Context context;
    List<StatusRecord> items;
    /**
     * Supplies the rating drawables, built from a record's amount.
     */
    UserPreferences imageProvider;

    public ManGridAdapter(Context context, List<StatusRecord> items, UserPreferences images) {
        this.context = context;
        this.items = items;
        this.imageProvider = images;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if (view == null)
            view = inflater.inflate(R.layout.grid_item_man, viewGroup, false);

        StatusRecord item = (StatusRecord) getItem(i);

        ImageView image = view.findViewById(R.id.item_man_image);
        // Both branches set the image, so a recycled cell never keeps the picture of its previous
        // record.
        if (item.isFlag())
            image.setImageDrawable(imageProvider.getRatingDrawable(view.getContext(), item.getAmount()));
        else
            image.setImageResource(R.drawable.ic_man_rating_empty);

        return view;
    }
}
