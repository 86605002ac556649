/*
 * Lets the player choose an art from a grid before a spy game starts. load() makes the presenter
 * report the current art and the full list through the ArtListener callbacks. A tap on a grid item
 * is passed to the presenter, which can update the description text. OK saves the chosen art id in
 * the session, goes back, and starts the spy game on the GameModeFragment found by its tag.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.adapter.ArtGridAdapter;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.presenter.ChooiseArtsPresenter;
import com.pelrera.spytricks.view.ArtListener;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.List;

public class ChooiseArts extends BaseFragment implements ArtListener {

    @BindView(R.id.chooise_arts_grid_view)
    GridView gridView;
    @BindView(R.id.chooise_art_description)
    TextView descriptionTv;

    ChooiseArtsPresenter presenter;
    /**
     * This field changes only in onArtLoaded. Grid taps go to the presenter and do not set it
     * directly.
     */
    private ArtType selectedArt;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chooise_arts, container, false);
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {
        presenter.load();
    }

    @Override
    public void onArtLoaded(ArtType currentArt) {
        selectedArt = currentArt;
    }

    @Override
    public void onArtListLoaded(List<ArtType> arts) {
        ArtGridAdapter artGridAdapter = new ArtGridAdapter(getContext(), arts);
        // A new adapter is built on each list load, and each tap forwards only the art to the
        // presenter. The position is not passed on.
        artGridAdapter.setItemClickListener((art, position) -> presenter.selectArt(art));
        gridView.setAdapter(artGridAdapter);
    }

    @Override
    public void onArtSelected(int artNameRes) {
        descriptionTv.setText(artNameRes);
    }

    @OnClick(R.id.chooise_art_back)
    void onClickBack() {
        dialog.hide();
        navigator.canGoBack();
    }

    @OnClick(R.id.chooise_art_ok)
    void onClickOk() {
        dialog.show();
        // With no art reported yet, the player sees an alert and nothing is saved.
        if (selectedArt == null) {
            showAlert(R.string.attention, R.string.chooise_art);
            return;
        }
        try {
            // The game-mode fragment is looked up by tag before navigating back, while it can
            // still be found in the manager.
            GameModeFragment fragment = (GameModeFragment) getMainActivity().getSupportFragmentManager()
                    .findFragmentByTag(GameModeFragment.class.getCanonicalName());
            // The session is written before startSpyGame. If the lookup returned null, the session
            // already holds the new id when the call fails.
            session.setArtSpyId(selectedArt.id);
            navigator.canGoBack();
            fragment.startSpyGame();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
            showSnackbar(getString(R.string.chose_art_error));
        }
    }
}
