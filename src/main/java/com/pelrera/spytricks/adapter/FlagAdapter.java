/*
 * List adapter that shows each FlagItem as an image Picasso downloads from the item's URL, reusing
 * recycled rows.
 */
package com.pelrera.spytricks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.account.FlagItem;

import java.util.List;

public class FlagAdapter extends BaseAdapter {
    Context context;
    List<FlagItem> flags;


    public FlagAdapter(Context context, List<FlagItem> flags) {
        this.context = context;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        return flags.size();
    }

    @Override
    public Object getItem(int i) {
        return flags.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Positions double as ids, so ids follow list order, not the flags themselves.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if (view == null)
            view = inflater.inflate(R.layout.list_item_flag, viewGroup, false);

        ImageView image = view.findViewById(R.id.list_item_flag_image);
        FlagItem flag = flags.get(i);
        // Picasso loads asynchronously and, for a reused ImageView, cancels the earlier row's
        // request, so a late image does not land in the wrong row.
        Picasso.with(context).load(flag.getImageUrl()).into(image);

        return view;
    }
}
