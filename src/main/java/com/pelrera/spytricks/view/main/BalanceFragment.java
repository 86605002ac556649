/*
 * Shows the player's nick, payment id and coin balance on one screen. After the layout is bound,
 * the presenter is asked to load, and it fills the screen through the SpyNickView setters. The
 * balance setter also stores the count in the session, so other screens read the same coin total.
 * The three buttons open the transfer screen, open the transaction list in the full-screen
 * container, or leave the game.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.presenter.BalancePresenter;
import com.pelrera.spytricks.view.SpyNickView;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.Locale;

public class BalanceFragment extends BaseFragment implements SpyNickView {

    @BindView(R.id.balance_nick)
    TextView nickTv;
    @BindView(R.id.balance_payment_id)
    TextView paymentIdTv;
    @BindView(R.id.balance_value)
    TextView balanceValueTv;

    BalancePresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_balance, container, false);
        // Binding has to happen before load(), because the SpyNickView setters write to these
        // TextViews and would find them unset otherwise.
        bindButterKnife(view);
        presenter.load();
        return view;
    }

    @Override
    public void setNick(String nick) {
        nickTv.setText(nick);
    }

    @Override
    public void setPaymentId(String paymentId) {
        paymentIdTv.setText(paymentId);
    }

    @Override
    public void setCountSpite(int countSpite) {
        balanceValueTv.setText(String.format(Locale.getDefault(),
                getString(R.string.sprite_format), countSpite));
        // The displayed value and the session stay in step: setCountSpite(25) puts 25 into the
        // sprite_format text and saves 25 as the session's coin count.
        session.setCoins(countSpite);
    }

    @OnClick(R.id.balance_transfer)
    void onClickTransfer() {
        dialog.show();
        navigator.startScreen(TransferFragment.class, TransferFragment.class.getCanonicalName());
    }

    @OnClick(R.id.balance_list_transactions)
    void onClickListTransactions() {
        dialog.show();
        // Unlike the transfer screen, the list is started for a result and placed in
        // R.id.frame_full_container.
        navigator.startScreenForResult(ListTransactionsFragment.class,
                ListTransactionsFragment.class.getCanonicalName(), null, R.id.frame_full_container);
    }

    @OnClick(R.id.balance_back)
    void onClickBack() {
        dialog.hide();
        exitGame();
    }
}
