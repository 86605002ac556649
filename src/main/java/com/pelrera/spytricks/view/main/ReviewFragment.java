/*
 * Shows a star rating and an OK button for reviewing the app. setupScreen enables the button once
 * a rate is picked, and OK passes the rate to RatingPresenter. sendRate, from the RatingView
 * interface, opens the app's store page for rates above 3 and otherwise opens WriteReviewFragment
 * with the rate in a bundle.
 */
package com.pelrera.spytricks.view.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.RateView;
import com.pelrera.spytricks.presenter.RatingPresenter;
import com.pelrera.spytricks.view.RatingView;
import com.pelrera.spytricks.view.common.BaseFragment;

public class ReviewFragment extends BaseFragment implements RatingView {

    RatingPresenter presenter;
    @BindView(R.id.review_rate)
    RateView rateView;
    @BindView(R.id.review_ok)
    Button reviewBtn;

    public ReviewFragment() {
        // Required empty public constructor
    }

    private void openMarket() {
        String urlString = "market://details?id=" + getContext().getPackageName();
        Uri webPage = Uri.parse(urlString);
        Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showSnackbar(getString(R.string.open_market_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                                    ViewGroup container,
                                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        bindButterKnife(view);
        presenter.close();
        return view;
    }

    @Override
    public void setupScreen() {
        // the review button becomes usable once a rate has been chosen
        rateView.setOnRateChangedListener(rate -> {
            if (reviewBtn.isEnabled()) {
                return;
            }
            reviewBtn.setBackgroundResource(R.drawable.button_hor_bright_square);
            reviewBtn.setEnabled(true);
        });
    }

    @Override
    public void sendRate(double rate) {
        // Strictly above 3: 3.5 or 4 opens the store, while exactly 3 goes to WriteReviewFragment.
        if (rate > 3) {
            openMarket();
        } else {
            Bundle bundle = new Bundle();
            // WriteReviewFragment receives the rate under AppConstants.BundleKeys.rate.
            bundle.putDouble(AppConstants.BundleKeys.rate, rate);
            navigator.startScreenWithExtras(WriteReviewFragment.class, WriteReviewFragment.class
                    .getCanonicalName(), bundle);
        }
    }

    @Override
    public void showSnackbar(String message) {
        // Fulfils RatingView by delegating to BaseFragment's snackbar.
        super.showSnackbar(message);
    }

    @OnClick(R.id.back)
    void onClickBack() {
        exitGame();
    }

    @OnClick(R.id.review_ok)
    void onClickOk() {
        // Dismisses BaseFragment's dialog before handing the current rate to the presenter.
        dialog.dismiss();
        presenter.submitRating(rateView.getRate());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // The first star rating enables the OK button.
    void onRatingChanged(int rate) {
        if (reviewBtn.isEnabled()) {
            return;
        }
        reviewBtn.setBackgroundResource(R.drawable.button_hor_bright_square);
        reviewBtn.setEnabled(true);
    }
}
