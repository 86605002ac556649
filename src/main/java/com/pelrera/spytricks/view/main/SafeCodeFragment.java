/*
 * Screen for entering a code sent by SMS; input and resend taps go to SmsCodePresenter. As a
 * SavedStateView it lets the presenter mark the input invalid (onReady), clear that (dismiss),
 * show a message (setProgress) or swap to AuthFragment with a bundle (restoreState). The presenter
 * receives the fragment arguments each time the view is created.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.presenter.SmsCodePresenter;
import com.pelrera.spytricks.view.SavedStateView;
import com.pelrera.spytricks.view.common.BaseFragment;

public class SafeCodeFragment extends BaseFragment implements SavedStateView {

    SmsCodePresenter presenter;

    @BindView(R.id.phone_code_input)
    EditText phoneCodeView;
    @BindView(R.id.phone_code_validation_error)
    TextView validationErrorView;
    @BindView(R.id.phone_code_retry_input)
    TextView resendView;

    public SafeCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_safe_code, container, false);
        bindButterKnife(view);
        // Runs after binding, so the presenter can call back into views that are already set.
        presenter.setArgs(getArguments());
        return view;
    }

    @Override
    public void onReady() {
        phoneCodeView.setBackgroundResource(R.drawable.edit_text_background_invalid);
        validationErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void restoreState(Bundle data) {
        // Swaps this screen for AuthFragment, passing data as its extras.
        navigator.replaceScreenWithExtras(AuthFragment.class, AuthFragment.class.getCanonicalName(), data);
    }

    @Override
    public void dismiss() {
        phoneCodeView.setBackgroundResource(R.drawable.edit_text_background);
        validationErrorView.setVisibility(View.GONE);
    }

    @Override
    public void setProgress(int progress) {
        validationErrorView.setVisibility(View.VISIBLE);
        // setText(int) treats progress as a string resource id, not a number to print, so it must
        // be a valid id.
        validationErrorView.setText(progress);
    }

    @OnClick(R.id.back)
    void onClickBack() {
        // Cancels BaseFragment's dialog before navigating back.
        dialog.cancel();
        navigator.canGoBack();
    }

    @OnClick(R.id.phone_code_retry_input)
    void onClickResendCode() {
        presenter.requestSmsCode(getContext(), this);
    }

    @OnClick(R.id.phone_code_send_button)
    void onClickSend() {
        presenter.submitCode(phoneCodeView.getText()
                .toString());
    }
}
