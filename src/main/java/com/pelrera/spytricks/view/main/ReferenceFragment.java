/*
 * Shows a list of reference rows, each explaining one filter term in a dialog. onCreateView
 * inflates the layout, finds seven rows and an achievements button, and makes this fragment the
 * click listener of all eight. onClick tells the views apart by reference. A row yields a pair of
 * header and description string resources, which showInfo turns into a SpyAlertDialog with an OK
 * button. The achievements button instead calls dialog.onBackClicked and navigator.canGoBack.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.view.common.BaseFragment;

public class ReferenceFragment extends BaseFragment {

	LinearLayout distanceRow;
	LinearLayout radiusRow;
	LinearLayout rateRow;
	LinearLayout ownBetRow;
	LinearLayout sidedBetRow;
	LinearLayout unmaskerLimitRow;
	LinearLayout unmaskerCountRow;
	Button achievementsButton;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_spy_list_ref, container, false);

		distanceRow = layout.findViewById(R.id.ref_distance);
		rateRow = layout.findViewById(R.id.ref_rate);
		radiusRow = layout.findViewById(R.id.ref_radius);
		ownBetRow = layout.findViewById(R.id.ref_own_bet);
		sidedBetRow = layout.findViewById(R.id.ref_sided_bet);
		unmaskerLimitRow = layout.findViewById(R.id.ref_unmasker_limit);
		unmaskerCountRow = layout.findViewById(R.id.ref_unmasker_count);
		achievementsButton = layout.findViewById(R.id.profile_achivmients);

        // onClick compares the clicked view with these fields by reference, so each field must be
        // assigned before its listener is set.
        distanceRow.setOnClickListener(this);
        rateRow.setOnClickListener(this);
        radiusRow.setOnClickListener(this);
        ownBetRow.setOnClickListener(this);
        sidedBetRow.setOnClickListener(this);
        unmaskerLimitRow.setOnClickListener(this);
        unmaskerCountRow.setOnClickListener(this);
        achievementsButton.setOnClickListener(this);

        return layout;
	}
	
	/**
	 * header and description are string resource ids resolved with getString. The local dialog
	 * hides the dialog field that onClick uses, and the OK listener dismisses this local one.
	 */
	void showInfo(int header, int description) {
		SpyAlertDialog dialog = new SpyAlertDialog(getContext());

		dialog.addHeader(getString(header));
		dialog.addGravityText(getString(description),
				Gravity.START);
		dialog.addPrimaryButton(getString(R.string.ok), new View.OnClickListener() {

			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}


	@Override
	public void onClick(View v) {
	    
	    // Checked first and returned from early, so the achievements button never opens an info
	    // dialog and skips dialog.onViewClicked.
	    if (v == achievementsButton) {
	    	dialog.onBackClicked();
        	navigator.canGoBack();
	        return;
	    }

	    dialog.onViewClicked();
        // Zero is only a placeholder: each matched row sets both ids, and an unmatched view
        // returns before showInfo.
        int header = 0;
        int description = 0;
        if (v == distanceRow) {
        	header = R.string.distance_label;
        	description = R.string.distance_description;
        } else if (v == radiusRow) {
        	header = R.string.radius_label;
        	description = R.string.radius_description;
        } else if (v == rateRow) {
        	header = R.string.rate_label;
        	description = R.string.rate_description;
        } else if (v == ownBetRow) {
        	header = R.string.own_bet_label;
        	description = R.string.own_bet_description;
        } else if (v == sidedBetRow) {
        	header = R.string.sided_bet;
        	description = R.string.another_bet_description;
        } else if (v == unmaskerLimitRow) {
        	header = R.string.unmasker_limit;
        	description = R.string.limit_unmaskers_description;
        } else if (v == unmaskerCountRow) {
        	header = R.string.count_unmasker;
        	description = R.string.count_unmasker_description;
        } else {
        	return;
        }
        
        showInfo(header, description);
		
	}



}
