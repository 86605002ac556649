/*
 * Connects TopMenu to its inflated layout: it finds each required view in source, assigns the
 * typed fields, and wires clicks to TopMenu's handler methods. It keeps each clicked view so that
 * unbind can detach its listener. After unbind, every bound field is null and the binding cannot
 * be used again.
 */
package com.pelrera.spytricks.gui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrera.spytricks.R;

public class TopMenu_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    private TopMenu target;

    private View viewMenuOpenBtn;
    private View viewMenuLayoutRate;
    private View viewMenuLayoutTime;
    private View viewMenuProfile;
    private View viewMenuBack;

    public TopMenu_ViewBinding(final TopMenu target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.menu_open_btn, "field 'menuOpenBtn' and method 'onClickOpenMenu'");
        // castView checks that the view is a GameButton and fails with the field name if it is
        // not.
        target.menuOpenBtn = Utils.castView(view, R.id.menu_open_btn, "field 'menuOpenBtn'", GameButton.class);
        viewMenuOpenBtn = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOpenMenu(p0);
            }
        });
        target.menuTimerView = Utils.findRequiredViewAsType(source, R.id.menu_timer_text, "field 'menuTimerView'", TextView.class);
        target.rateView = Utils.findRequiredViewAsType(source, R.id.menu_rate, "field 'rateView'", RateView.class);
        target.amountSpiteView = Utils.findRequiredViewAsType(source, R.id.menu_balance, "field 'amountSpiteView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.menu_layout_rate, "field 'layoutRate' and method 'onClickRateLayout'");
        target.layoutRate = Utils.castView(view, R.id.menu_layout_rate, "field 'layoutRate'", ViewGroup.class);
        viewMenuLayoutRate = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickRateLayout(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_layout_time, "field 'layoutTime' and method 'onClickTimerLayout'");
        target.layoutTime = Utils.castView(view, R.id.menu_layout_time, "field 'layoutTime'", ViewGroup.class);
        viewMenuLayoutTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTimerLayout(p0);
            }
        });
        // The profile and back views have no field in TopMenu, so they are only looked up to
        // attach a listener.
        view = Utils.findRequiredView(source, R.id.menu_profile, "method 'onClickProfile'");
        viewMenuProfile = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickProfile(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu_back, "method 'onClickBack'");
        viewMenuBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBack(p0);
            }
        });
    }

    @Override
    public void unbind() {
        TopMenu target = this.target;
        // Clearing target before the rest makes a repeated call fail here instead of on null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menuOpenBtn = null;
        target.menuTimerView = null;
        target.rateView = null;
        target.amountSpiteView = null;
        target.layoutRate = null;
        target.layoutTime = null;

        // Removing each listener drops the listener's reference to TopMenu, so the detached views
        // no longer call into it.
        viewMenuOpenBtn.setOnClickListener(null);
        viewMenuOpenBtn = null;
        viewMenuLayoutRate.setOnClickListener(null);
        viewMenuLayoutRate = null;
        viewMenuLayoutTime.setOnClickListener(null);
        viewMenuLayoutTime = null;
        viewMenuProfile.setOnClickListener(null);
        viewMenuProfile = null;
        viewMenuBack.setOnClickListener(null);
        viewMenuBack = null;
    }
}
