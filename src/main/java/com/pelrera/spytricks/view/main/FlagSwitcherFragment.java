/*
 * Lets the user pick a flag from a grid and buy it. onCreateView binds the views and asks the
 * presenter to load the items; the updateFlags callback fills the grid with a FlagAdapter and
 * records each tap in selectedFlag. Buy opens a confirmation dialog, and its Yes button hands the
 * selected flag's code to presenter.loadItemsFiltered. flagPurchased, the FlagsView callback,
 * stores the code in the session, shows a notice and pushes the flag to whichever game screen is
 * active. The Unbinder from onCreateView is released in onDestroyView.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.SpyAlertDialog;
import com.pelrera.spytricks.account.FlagItem;
import com.pelrera.spytricks.presenter.ItemsPresenter;
import com.pelrera.spytricks.view.FlagsView;
import com.pelrera.spytricks.new_game_egnine.GameActivity;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.SpyGameScreen;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners2.GameUnmaskerScreen;
import com.pelrera.spytricks.adapter.FlagAdapter;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.List;

public class FlagSwitcherFragment extends BaseFragment implements FlagsView {

    /**
     * Used by loadFlags and by the Yes handler of the confirmation dialog, so it must be set
     * before onCreateView.
     */
    ItemsPresenter presenter;

    @BindView(R.id.flag_grid_view)
    GridView gridView;

    @BindView(R.id.flag_buy)
    Button buy;

    @BindView(R.id.flag_cancel)
    Button cancel;

    /**
     * Stays null until a grid cell is tapped, and buyFlag refuses to buy while it is null.
     */
    FlagItem selectedFlag;
    Unbinder unbinder5;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flag_switcher, container, false);

        // The returned Unbinder is kept so onDestroyView can release the bindings.
        unbinder5 = ButterKnife.bind(this, view);

        // Views are bound before the load starts, since updateFlags writes to gridView.
        loadFlags();

        return view;
    }

    private void loadFlags() {
        presenter.loadItems(getContext());
    }

    @Override
    public void updateFlags(List<FlagItem> items) {
        // A new adapter is built on each update, and the click listener reads the selected item
        // from that same adapter by position.
        final FlagAdapter adapter = new FlagAdapter(getContext(), items);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedFlag = (FlagItem) adapter.getItem(position);
            }
        });
    }

    @OnClick
    void cancel() {
        dialog.onBackClick();
        exitGame();
    }

    @Override
    public void flagPurchased(String code) {
        session.setFlagUrl(code);
        showAlert(R.string.attention, R.string.flag_purchased);
        // The cast requires the host activity to be a GameActivity, and any other host throws
        // ClassCastException.
        GameActivity gameActivity = (GameActivity) getActivity();
        // If the active screen is neither type, only the session and the alert reflect the new
        // flag.
        if (gameActivity.getGameUi() instanceof GameUnmaskerScreen) {
            ((GameUnmaskerScreen) gameActivity.getGameUi()).updateFlag(session.getUserId(), code);
        } else if (gameActivity.getGameUi() instanceof SpyGameScreen) {
            ((SpyGameScreen) gameActivity.getGameUi()).updateFlag(session.getUserId(), code);
        }
    }

    @OnClick
    void buyFlag() {
        dialog.onForwardClick();
        // Without a selection only a hint is shown and no dialog opens.
        if (selectedFlag == null) {
            showAttention(getString(R.string.chose_flag));
        } else {
            // Inside this branch the local name dialog refers to the confirmation dialog, not the
            // inherited field used above.
            SpyAlertDialog dialog = new SpyAlertDialog(getContext());
            dialog.addHeader(getString(R.string.attention));
            dialog.addGravityText(getString(R.string.change_flag_for_days), Gravity.CENTER);
            // Confirming closes the dialog and buys the currently selected flag
            dialog.addPrimaryButton(getString(R.string.yes), v -> {
                dialog.dismiss();
                // The flag code is read when Yes is pressed, not when the dialog opened.
                presenter.loadItemsFiltered(getContext(), selectedFlag.getCode());
            });
            dialog.addTransparentButton(getString(R.string.no), v -> dialog.dismiss());
            dialog.getDialog().show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a destroy that happens without onCreateView having bound the
        // views.
        if (unbinder5 != null) {
            unbinder5.unbind();
        }
    }

    // "Yes" of the flag confirmation: closes the dialog and buys the selected flag.
    void onFlagConfirmed(SpyAlertDialog alert) {
        alert.dismiss();
        presenter.loadItemsFiltered(getContext(), selectedFlag.getCode());
    }
}
