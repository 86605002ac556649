/*
 * Form screen for sending a sum to another player, identified by nick and payment id. A tap on OK,
 * or the Done action on the sum field, hides the keyboard, checks the three fields for emptiness,
 * parses the sum and passes all three values to the presenter. The presenter reports back through
 * the AlertListener methods. On success an attention message is shown with the nick and sum filled
 * in. On failure the user fields or the sum field are marked and the returned text is shown under
 * them. Each check first restores the default field styles, so only the latest error stays
 * visible.
 */
package com.pelrera.spytricks.view.main;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.presenter.TransferPresenter;
import com.pelrera.spytricks.view.AlertListener;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.Locale;

public class TransferFragment extends BaseFragment implements AlertListener {
    TransferPresenter presenter;

    @BindView(R.id.transfer_edit_nick)
    EditText nickEt;
    @BindView(R.id.transfer_edit_payment_id)
    EditText paymentIdEt;
    @BindView(R.id.transfer_edit_sum)
    EditText sumEt;

    @BindView(R.id.validate_error)
    TextView errorView;
    @BindView(R.id.error_user)
    TextView errorUser;
    @BindView(R.id.error_sum)
    TextView errorSum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        bindButterKnife(view);
        return view;
    }

    /**
     * Only the Done action submits. Returning false leaves the action unconsumed, so the editor
     * still runs its default handling for it.
     */
    @OnEditorAction(R.id.transfer_edit_sum)
    boolean onEditorActionSum(int actionId){
        if(actionId == EditorInfo.IME_ACTION_DONE){
            onClickOk();
        }
        return false;
    }

    @OnClick
    void onClickOk(){
        dialog.onOkClicked();
        AppUtils.hideKeyboard(sumEt);
        // Validation resets the styles and marks at most one empty field, so the method stops here
        // with that field's message showing.
        if(!validateInput()){
            return;
        }
        int curSum = 0;
        String stringVal = sumEt.getText().toString();
        // Only emptiness is validated. Non-numeric text or a value beyond Integer.MAX_VALUE makes
        // parseInt throw, and the sum field is then marked invalid and nothing is sent.
        try {
            curSum = Integer.parseInt(stringVal);
        } catch (Exception e) {
            e.printStackTrace();
            sumEt.setBackgroundResource(R.drawable.edit_summ_background_invalid);
            errorView.setText(getString(R.string.input_cost_gamer));
            errorView.setVisibility(View.VISIBLE);
            return;
        }
        // The nick and payment id text are sent as typed, without trimming; sum text "250" arrives
        // as 250.
        presenter.transfer(nickEt.getText().toString(), paymentIdEt.getText().toString(), curSum);
    }

    @OnClick
    void onClickBack(){
        dialog.onBackClicked();
        exitGame();
    }

    /**
     * Checks the fields in a fixed order, nick, then payment id, then sum, and flags only the
     * first empty one. With both nick and sum empty, only nick is marked and its message shown.
     * Whitespace-only text counts as filled, because TextUtils.isEmpty tests only for null or zero
     * length.
     */
    private boolean validateInput(){
        String nick = nickEt.getText().toString();
        String paymentId = paymentIdEt.getText().toString();
        String sum = sumEt.getText().toString();
        // Clears marks left by an earlier attempt before any new one is set.
        resetFieldStyles();
        if(TextUtils.isEmpty(nick)){
            nickEt.setBackgroundResource(R.drawable.edit_text_background_invalid);
            errorView.setText(getString(R.string.input_name_gamer));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(paymentId)){
            paymentIdEt.setBackgroundResource(R.drawable.edit_text_background_invalid);
            errorView.setText(getString(R.string.input_id_gamer));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else if (TextUtils.isEmpty(sum)){
            sumEt.setBackgroundResource(R.drawable.edit_summ_background_invalid);
            errorView.setText(getString(R.string.input_cost_gamer));
            errorView.setVisibility(View.VISIBLE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * The message resource is used as a format string with the nick, then the sum, as its
     * arguments, formatted in the default locale.
     */
    @Override
    public void onSuccessTransfer(int messageId, String nick, int sum) {
        showAttention(String.format(Locale.getDefault(), getString(messageId), nick, sum));
    }

    @Override
    public void onFailedTransferCode(int messageCode, int codeArgument) {
        // Resolves the argument as a string resource id and hands that text to onFailedTransfer;
        // the message code passes through unchanged.
        onFailedTransfer(messageCode, getString(codeArgument));
    }

    @Override
    public void onFailedTransfer(int messageCode, String message) {
        // The failure text alone decides which fields are marked. An exact match with the fixed
        // text below marks both user fields and fills errorUser; any other text is shown under the
        // sum field. The message must not be null, because equals is called on it.
        resetFieldStyles();
        if(message.equals("Пользователь не найден")){
            nickEt.setBackgroundResource(R.drawable.edit_text_background_invalid);
            paymentIdEt.setBackgroundResource(R.drawable.edit_text_background_invalid);
            errorUser.setVisibility(View.VISIBLE);
            errorUser.setText(message);
        } else {
            message.equals("У Вас должно остаться не менее 500 спайтов");
            sumEt.setBackgroundResource(R.drawable.edit_summ_background_invalid);
            errorSum.setVisibility(View.VISIBLE);
            errorSum.setText(message);
        }
    }

    /**
     * Restores the default look and hides all three error labels. The sum field is reset to a
     * plain background color rather than a drawable.
     */
    private void resetFieldStyles(){
        nickEt.setBackgroundResource(R.drawable.edit_text_background);
        paymentIdEt.setBackgroundResource(R.drawable.edit_text_background);
        sumEt.setBackgroundColor(Color.parseColor("#2c5768"));

        errorView.setVisibility(View.GONE);
        errorUser.setVisibility(View.GONE);
        errorSum.setVisibility(View.GONE);
    }

    /**
     * Shows an error alert titled with the attention string. Its button runs onClickBack, so the
     * dialog is notified and the screen exits.
     */
    public void showDialog(String message){
        showErrorAlert(getString(R.string.attention), message, view -> onClickBack());
    }
}
