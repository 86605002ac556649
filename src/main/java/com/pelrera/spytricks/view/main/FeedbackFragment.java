/*
 * Sends the trimmed message from a single text field to the presenter and reports the result in a
 * dialog or alert. While the fragment is resumed, a global layout listener on the window's decor
 * view calls adjustForKeyboard, which shifts the parent container up while the keyboard seems open
 * and back down when it closes. onResume adds that listener and onPause removes it and resets the
 * shift, so the two must stay matched.
 */
package com.pelrera.spytricks.view.main;

// Feedback screen: sends a message to support through SendMessagePresenter.

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.presenter.SendMessagePresenter;
import com.pelrera.spytricks.view.ErrorView;
import com.pelrera.spytricks.view.common.BaseFragment;

public class FeedbackFragment extends BaseFragment implements ErrorView {
    @BindView(R.id.feedback_send)
    Button feedbackSend;
    @BindView(R.id.feedback_edit)
    EditText feedbackEdit;
    @BindView(R.id.root)
    View root;

    SendMessagePresenter presenter;

    /**
     * The parent passed to onCreateView; the whole parent is moved, not only this fragment's view.
     */
    private ViewGroup container;
    /**
     * Remembers that the container was lifted, so the reset animation runs once when the keyboard
     * closes rather than on every layout pass.
     */
    private boolean keyboardVisible;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_feedback, container, false);
        bindButterKnife(view);
        return view;
    }

    @OnClick(R.id.feedback_send)
    void onClickFeedbackSend() {
        dialog.onOkClicked();
        AppUtils.hideKeyboard(feedbackEdit);
        // An empty message is refused by the presenter with an alert.
        presenter.sendMessage(getContext(), this, feedbackEdit.getText().toString().trim());
    }

    @OnEditorAction(R.id.feedback_edit)
    boolean onActionFeedback(int actionId) {
        // Send and Done both submit, and returning false for any other action leaves it to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE) {
            onClickFeedbackSend();
            return true;
        }
        return false;
    }

    @OnClick(R.id.back)
    void onClickBack() {
        dialog.playBackClick();
        AppUtils.hideKeyboard(feedbackEdit);
        navigator.canGoBack();
    }

    @Override
    public void onSuccess() {
        feedbackEdit.setText("");
    }

    @Override
    public void onFinished() {
        feedbackEdit.setText("");
        // Unlike onSuccess, which only clears the field, this also shows a dialog whose OK leaves
        // the screen.
        showOkDialog(getString(R.string.attention), getString(R.string.feedback_sent), view -> navigator.canGoBack());
    }

    @Override
    public void onError(Throwable throwable) {
        // Falls back to the generic unknown-error text when the throwable carries no message.
        showAlert(getString(R.string.error), throwable.getMessage() != null ? throwable.getMessage() : getString(R.string.unknown_error));
    }

    @Override
    public void onResume() {
        super.onResume();
        View activityRootView = getActivity().getWindow().getDecorView();
        layoutListener = FeedbackLayoutListener.create(this, activityRootView);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (container != null) {
            // Any lift is undone so the screen is not left shifted while paused.
            container.animate().translationY(0).start();
        }
        // Removes the listener instance created in onResume; a new one is made on each resume.
        getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    // Lifts the form above the keyboard while the visible frame is more than 100px shorter than the root view.
    void adjustForKeyboard(View activityRootView) {
        if (feedbackSend == null || container == null) {
            return;
        }
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);
        // With a 1920px root and a 1000px visible frame the gap is 920, which is above 100, so the
        // container moves up; with a 120px send button that is 360px plus the 40dp converted to
        // pixels.
        if (activityRootView.getRootView().getHeight() - (rect.bottom - rect.top) > 100) {
            container.animate()
                    .translationY(-feedbackSend.getHeight() * 3 - AppUtils.dpToPx(40, getContext()))
                    .start();
            keyboardVisible = true;
        } else if (keyboardVisible) {
            container.animate().translationY(0.0F).start();
            keyboardVisible = false;
        }
    }
}
