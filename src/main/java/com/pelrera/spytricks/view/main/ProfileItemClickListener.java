/*
 * Grid item click listener that forwards every item click, together with the ManGridAdapter
 * captured at creation, to ProfileFragment.onGridItemClick.
 */
package com.pelrera.spytricks.view.main;

import android.view.View;
import android.widget.AdapterView;

import com.pelrera.spytricks.adapter.ManGridAdapter;

final class ProfileItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The adapter is fixed at creation, so clicks always report this adapter even if the grid's
     * adapter is later replaced.
     */
    private final ManGridAdapter adapter;
    private final ProfileFragment fragment;

    private ProfileItemClickListener(ProfileFragment profileFragment, ManGridAdapter manGridAdapter) {
        this.fragment = profileFragment;
        this.adapter = manGridAdapter;
    }

    public static AdapterView.OnItemClickListener create(ProfileFragment profileFragment, ManGridAdapter manGridAdapter) {
        return new ProfileItemClickListener(profileFragment, manGridAdapter);
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(final AdapterView adapterView, final View view, final int position, final long id) {
        // Passes all four click arguments through unchanged, with the adapter placed first.
        this.fragment.onGridItemClick(this.adapter, adapterView, view, position, id);
    }
}
