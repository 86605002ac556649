/*
 * Sends the Tally captured at bind time to the RadiusAdapter's observer through onNext when its
 * button is tapped, and does nothing while no observer is set.
 */
package com.pelrera.spytricks.bet.adapter;

import android.view.View;

import com.pelrera.spytricks.account.Tally;

final class RadiusClickListener implements View.OnClickListener {
    private final RadiusAdapter adapter;
    private final Tally tally;

    public static View.OnClickListener create(RadiusAdapter adapter, Tally tally) {
        return new RadiusClickListener(adapter, tally);
    }

    private RadiusClickListener(RadiusAdapter adapter, Tally tally) {
        this.adapter = adapter;
        this.tally = tally;

    }

    @Override
    public void onClick(View v) {
        if (adapter.subject != null) {
            adapter.subject.onNext(tally);
        }
    }
}
