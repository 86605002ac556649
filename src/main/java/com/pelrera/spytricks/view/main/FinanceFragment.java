/*
 * Shows a menu of six purchasable item types, each as a button whose text carries a current count
 * and a limit. On every resume it asks the presenter to load counts for the session user, and the
 * presenter's setCountArts callback picks the matching button and rewrites its text. A tap on an
 * item button opens BuyArtFragment with that type's id in a bundle, balance opens BalanceFragment
 * and back exits the game. setCountArts builds on labels read in onCreateView, so it depends on
 * that having run first.
 */
package com.pelrera.spytricks.view.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.AppConstants;
import com.pelrera.spytricks.enums.ArtType;
import com.pelrera.spytricks.gui.AppButton;
import com.pelrera.spytricks.presenter.ArtPresenter;
import com.pelrera.spytricks.view.ArtsView;
import com.pelrera.spytricks.view.common.BaseFragment;

import java.util.Locale;

public class FinanceFragment extends BaseFragment implements ArtsView {

    @BindView(R.id.finance_mine)
    AppButton mine;

    @BindView(R.id.finance_pocket)
    AppButton pocket;

    @BindView(R.id.finance_safe)
    AppButton safe;

    @BindView(R.id.finance_invisible)
    AppButton invisible;

    @BindView(R.id.finance_teleport)
    AppButton teleport;

    @BindView(R.id.finance_ghost)
    AppButton ghost;

    /**
     * Must be set before onResume, because refreshBalance calls it.
     */
    ArtPresenter presenter;

    /**
     * Base label texts, cached in onCreateView, to which setCountArts appends the count and limit.
     */
    String invisibleLabel;
    String teleportLabel;
    String safeLabel;
    String ghostLabel;
    String mineLabel;
    String pocketLabel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_finance, container, false);
        bindButterKnife(rootView);

        ghostLabel = getString(R.string.ghosts);
        mineLabel = getString(R.string.art_mines);
        safeLabel = getString(R.string.art_safe_mine);
        invisibleLabel = getString(R.string.art_invisible_from_mines);
        teleportLabel = getString(R.string.art_teleport_small);
        pocketLabel = getString(R.string.art_pocket);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the counts whenever the fragment comes back to the
        // foreground.
        refreshBalance();
    }

    private void refreshBalance() {
        // The user id comes from the session inherited from BaseFragment.
        presenter.loadArt(session.getUserId());
    }

    @Override
    public void setCountArts(ArtType artType, int currentCount, int limit) {
        // Each handled type picks one button and its label, with the safe button serving
        // ART_TYPE_PROTECTION_MINES.
        AppButton appButton = null;
        String label = null;

        if (artType == ArtType.ART_TYPE_GHOST) {
            appButton = ghost;
            label = ghostLabel + " (%d/%d)";
        } else if (artType == ArtType.ART_TYPE_INVISIBLE) {
            appButton = invisible;
            label = invisibleLabel + " (%d/%d)";
        } else if (artType == ArtType.ART_TYPE_POCKET) {
            appButton = pocket;
            label = pocketLabel + " (%d/%d)";
        } else if (artType == ArtType.ART_TYPE_PROTECTION_MINES) {
            appButton = safe;
            label = safeLabel + " (%d/%d)";
        } else if (artType == ArtType.ART_TYPE_TELEPORT) {
            appButton = teleport;
            label = teleportLabel + " (%d/%d)";
        } else if (artType == ArtType.ART_TYPE_MINES) {
            appButton = mine;
            label = mineLabel + " (%d/%d)";
        } else {
            // Any other type leaves every button unchanged.
            return;
        }

        // With label L, currentCount 3 and limit 5, the button reads "L (3/5)", with digits
        // formatted for the default locale.
        appButton.setText(String.format(Locale.getDefault(), label, currentCount, limit));
    }

    /**
     * FinanceFragment_ViewBinding wires this handler and the other five item handlers to their
     * buttons by id.
     */
    @OnClick
    void onClickTeleport() {
        buyArt(ArtType.ART_TYPE_TELEPORT);
    }

    @OnClick
    void onClickPocket() {
        buyArt(ArtType.ART_TYPE_POCKET);
    }

    @OnClick
    void onClickSafe() {
        buyArt(ArtType.ART_TYPE_PROTECTION_MINES);
    }

    @OnClick
    void onClickInvisible() {
        buyArt(ArtType.ART_TYPE_INVISIBLE);
    }

    @OnClick
    void onClickMine() {
        buyArt(ArtType.ART_TYPE_MINES);
    }

    @OnClick
    void onClickGhost() {
        buyArt(ArtType.ART_TYPE_GHOST);
    }

    /**
     * Plays the back feedback, then leaves through exitGame.
     */
    @OnClick
    void onClickBack(View v) {
        dialog.onBackClick();
        exitGame();
    }

    @OnClick
    void onClickBalance(View v) {
        dialog.onForwardClick();
        navigator.startScreen(BalanceFragment.class, BalanceFragment.class.getCanonicalName());
    }

    /**
     * Plays the forward feedback and opens the purchase screen, which receives only the type id
     * under the artId bundle key.
     */
    private void buyArt(ArtType artType) {
        dialog.onForwardClick();
        Bundle bundle = new Bundle();
        bundle.putInt(AppConstants.BundleKeys.artId, artType.id);
        navigator.startScreenWithExtras(BuyArtFragment.class, BuyArtFragment.class.getName(), bundle);
    }
}
