/*
 * Ends the tutorial's ghost-catch step when its animation finishes. It hides the ghost marker, the
 * target view and the progress, then shows a dialog whose button resumes the tutorial. The start
 * and repeat callbacks do nothing.
 */
package com.pelrera.spytricks.new_game_egnine.game_ui.listeners2;

import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.gui.SpyAlertDialog;

class GhostAnimationListener implements Animation.AnimationListener {
    final GameUnmaskerScreen owner;

    GhostAnimationListener(GameUnmaskerScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The alpha is zeroed and update() is then called on the marker, so the hidden state is
        // applied.
        owner.tutorialGhostMarker.setAlpha(0f);
        owner.tutorialGhostMarker.update();
        owner.ghostTargetView.setVisibility(View.GONE);
        // The progress is reset to zero so the next ghost attempt starts empty.
        owner.ghostProgress.setProgress(0);
        SpyAlertDialog tutorialDialog = new SpyAlertDialog(owner.activity);
        tutorialDialog.addHeader(owner.getStringRes(R.string.attention));
        tutorialDialog.addLeftText(owner.getStringRes(R.string.you_catch_spy_with_ghost));
        tutorialDialog.addPrimaryButton(owner.getStringRes(R.string.continue_one), view -> {
            // The dialog is dismissed before the tutorial moves on to its next step.
            tutorialDialog.getDialog().dismiss();
            owner.continueTutorial();
        });
        Dialog dialog = tutorialDialog.getDialog();
        // This dialog is shown directly instead of going through the owner's dialog queue.
        dialog.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
