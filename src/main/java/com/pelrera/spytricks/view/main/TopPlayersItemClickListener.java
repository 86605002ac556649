/*
 * Forwards list item clicks to TopPlayersFragment.onPlayerClick, passing the list captured by
 * create together with the clicked position. The view and row id are ignored, so the position
 * serves as the index into that captured list.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

final class TopPlayersItemClickListener implements AdapterView.OnItemClickListener {

    private final TopPlayersFragment fragment;
    private final List list;

    private TopPlayersItemClickListener(TopPlayersFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static AdapterView.OnItemClickListener create(TopPlayersFragment fragment, List list) {
        return new TopPlayersItemClickListener(fragment, list);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        fragment.onPlayerClick(list, position);
    }
}
