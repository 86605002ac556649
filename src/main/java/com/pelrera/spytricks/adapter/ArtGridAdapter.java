/*
 * Grid adapter that shows one button per ArtType and keeps a single selected item. Clicks reach
 * select through ArtClickListener. select highlights the tapped button at once, stores the item
 * and asks the grid to rebind. getView then gives the pressed background only to cells whose item
 * is the selected one and resets all the others.
 */
package com.pelrera.spytricks.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.gui.AppButton;

import java.util.List;

public class ArtGridAdapter extends BaseAdapter {
    /**
     * Package-private so ArtClickListener can call it. It may be null, which that class checks.
     */
    ItemClickListener<ArtType> listener;
    private List<ArtType> items;
    private Context context;
    private boolean clickable = true;
    private boolean showText;
    private ArtType selectedItem;


    public ArtGridAdapter(Context context, List<ArtType> items) {
        this.context = context;
        this.items = items;
    }

    final void select(AppButton button, ArtType item) {
        if (!clickable)
            return;
        // The redraw from notifyDataSetChanged comes later, so the tapped button is highlighted
        // right away.
        button.setPressedBackground();
        selectedItem = item;
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener<ArtType> listener) {
        this.listener = listener;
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
        // Positions serve as ids, so an id no longer matches its item once the list changes order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        if (view == null)
            view = inflater.inflate(R.layout.grid_item_art, viewGroup, false);

        ArtType art = (ArtType) getItem(i);

        AppButton artType = view.findViewById(R.id.grid_item_art_button);
        artType.setBaseIcon(art.chooseIconRes);
        if (showText)
            artType.setText(art.nameRes);

        // A recycled view still carries the listener for its earlier position, so a new listener
        // is set on every bind.
        view.setOnClickListener(ArtClickListener.create(this, art, i, artType));

        // The comparison is by identity, so if the list holds the same ArtType twice, both cells
        // appear pressed.
        if (art == selectedItem)
            artType.setPressedBackground();
        else
            artType.setNormalBackground();

        return view;
    }

    public interface ItemClickListener<T> {
        void onItemClick(T item, int index);
    }
}
