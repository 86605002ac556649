/*
 * Review-writing screen. On creation it reads the rating from the arguments and prefills the text
 * field with the app's version line. It enables OK only while the text is non-empty, and it
 * simulates a tap on the field after a short delay. While the screen is resumed, a global layout
 * listener on the window's decor view watches the visible frame. It slides the container up when
 * the keyboard appears to be open and back down when it closes. OK sends the rating, cut to an
 * int, and the text to the presenter; on success a dialog is shown whose button calls canGoBack
 * twice.
 */
package com.pelrera.spytricks.view.main;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.presenter.WriteReviewPresenter;
import com.pelrera.spytricks.view.ReviewListener;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.view.common.BaseFragment;
import com.pelrera.spytricks.view.common.Callback;

public class WriteReviewFragment extends BaseFragment implements ReviewListener {
    @BindView(R.id.review_ok)
    Button ok;
    @BindView(R.id.write_review_edit)
    EditText editText;
    @BindView(R.id.root)
    View root;
    boolean keyboardVisible;
    ViewGroup container;

    WriteReviewPresenter presenter;
    private double rating;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    private void setupReviewForm(){
        if(getArguments() != null){
            // A missing key gives 3; with no arguments at all, rating keeps its default of 0.0.
            rating = getArguments().getDouble(AppConstants.BundleKeys.rate, 3D);
        }
        PackageInfo pInfo = null;
        try {
            pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
            // The version name is put into a format string from resources, and the result becomes
            // the field's starting text.
            String versionName = String.format(getContext().getString(R.string.name_version), pInfo.versionName);
            editText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The watcher is added after the prefill, so setting the version text does not trigger it;
        // OK's state changes only once the text is edited.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text disables OK and gives it a flat color; any text re-enables it with
                // the bright drawable.
                if(s.length() == 0){
                    ok.setBackgroundColor(Color.parseColor("#b029424D"));
                    ok.setEnabled(false);
                }else{
                    ok.setBackgroundResource(R.drawable.button_hor_bright_square);
                    ok.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent container is kept because adjustForKeyboard and onPause move it, not this
        // fragment's own view.
        this.container = container;
        View view = inflater.inflate(R.layout.fragment_write_review, container, false);
        bindButterKnife(view);
        setupReviewForm();
        // Back presses are routed here: the handler removes itself first, then calls canGoBack
        // once.
        getMainActivity().setBackHandler(() -> {
            if (getMainActivity() != null) {
                getMainActivity().setBackHandler((Callback) null);
            }
            navigator.canGoBack();
        });
        // After 200 ms a synthetic down/up pair at (0,0) is dispatched to the field, acting as a
        // tap that focuses it and can bring up the keyboard.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.dispatchTouchEvent(MotionEvent.obtain(android.os.SystemClock.uptimeMillis(), android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
                editText.dispatchTouchEvent(MotionEvent.obtain(android.os.SystemClock.uptimeMillis(), android.os.SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
            }
        }, 200);
        return view;
    }

    @Override
    public void onSuccessSendReview() {
        // Dismissing the success dialog calls canGoBack twice, the same as the back button.
        showOkDialog(getString(R.string.attention), getString(R.string.review_send), view -> {
            navigator.canGoBack();
            navigator.canGoBack();
        });
    }

    @Override
    public void showSnackbar(String message) {
        super.showSnackbar(message);
    }

    @Override
    public void onFailedSendReview(String errorMessage) {
        showAlert(getString(R.string.error), errorMessage);
    }

    @OnClick
    void onClickBack() {
        // Calls canGoBack twice, the same sequence used after a successful send.
        navigator.canGoBack();
        navigator.canGoBack();
    }

    @OnClick
    void onClickOk() {
        dialog.onOkClicked();
        // The cast truncates the rating, so 4.5 is sent as 4.
        presenter.sendReview(getContext(), (int)rating, editText.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is added on each resume and removed on each pause, so only one is
        // registered at a time.
        addLayoutListener();
    }

    private void addLayoutListener() {
        final View activityRootView = getActivity().getWindow().getDecorView();
        // The lambda is stored so that removeLayoutListener can pass the exact same instance.
        layoutListener = () -> adjustForKeyboard(activityRootView);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    // Lifts the form above the keyboard while the visible frame is more than 100px shorter than the root view.
    void adjustForKeyboard(View activityRootView) {
        // Returns early once ok is null, that is, when the views are no longer bound.
        if (ok == null) {
            return;
        }
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);
        boolean visible;
        // Example: a root 1920 tall with a visible frame 1100 tall gives 820, which is over 100,
        // so the keyboard counts as shown. A frame 1860 tall gives 60, so it counts as hidden.
        if (activityRootView.getRootView().getHeight() - (rect.bottom - rect.top) > 100) {
            // The upward shift is three OK-button heights plus 40dp. With a 48px button and dpToPx
            // returning 80, translationY is -(144 + 80) = -224.
            container.animate()
                    .translationY(-ok.getHeight() * 3 - AppUtils.dpToPx(40, getContext()))
                    .start();
            visible = true;
        } else {
            // With no lift in place there is nothing to undo, so layout passes with the keyboard
            // closed return without starting an animation.
            if (!keyboardVisible) {
                return;
            }
            container.animate().translationY(0.0F).start();
            visible = false;
        }
        keyboardVisible = visible;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The container is returned to rest before the listener is removed, so leaving with the
        // keyboard open does not leave it shifted.
        container.animate().translationY(0).start();
        removeLayoutListener();
    }

    private void removeLayoutListener() {
        final View activityRootView = getActivity().getWindow().getDecorView();
        if(activityRootView == null){
            return;
        }
        // Removes the stored instance; a new one is created and added at the next resume.
        activityRootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
    }

    // Back key while this screen is open: the callback clears itself, then leaves the screen.
    void onBackCallback() {
        if (getMainActivity() != null) {
            getMainActivity().setBackHandler((Callback) null);
        }
        navigator.canGoBack();
    }
}
