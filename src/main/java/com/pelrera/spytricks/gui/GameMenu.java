/*
 * Inflates a game menu layout of five entries (distance, radius, bet in, bet out, unmasker) and
 * offers setters that write text into their labels. The unmasker label is the only composite one:
 * its count and limit are kept as strings and shown as count/limit whenever a refreshing setter
 * runs. showTutorial builds one showcase hint per entry and steps through them on fixed timers.
 * During the walkthrough a temporary arrow slides down beside each entry in turn, and the caller's
 * observer is told when the last hint is gone.
 */
package com.pelrera.spytricks.gui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.new_game_egnine.game_ui.listeners.PlayerTracker;
import com.pelrera.spytricks.view.common.GameParametersView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class GameMenu extends LinearLayout {

    private TextView distanceLabel;
    private TextView radiusLabel;
    private TextView betInLabel;
    private TextView betOutLabel;
    private TextView unmaskerLabel;

    private ViewGroup menuRoot;

    private RelativeLayout radiusMenu;
    private RelativeLayout betOutMenu;
    private RelativeLayout betInMenu;
    private RelativeLayout unmaskerMenu;
    private RelativeLayout distanceMenu;

    /**
     * Text of the unmasker count; null until setUnmaskerCount or setGameInfo assigns it.
     */
    private String unmaskerCount;

    /**
     * Text shown after the slash in the unmasker label; starts as "0" and is replaced by
     * setGameInfo, setSpyGameParameters or setUnmaskerLimit.
     */
    private String unmaskerLimit = "0";

    private GameParametersView spyGameParameters;

    public GameMenu(Context context) {
        this(context, null);
    }

    public GameMenu(Context context, AttributeSet attrs) {
        super(context, attrs);

        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gui_game_menu, this, true);

        // Inflation attached the layout to this view, so the labels and menu entries can be looked
        // up on this view straight away.
        distanceLabel = findViewById(R.id.game_menu_distance_label);
        radiusLabel = findViewById(R.id.game_menu_radius_label);
        betInLabel = findViewById(R.id.game_menu_bet_in_label);
        betOutLabel = findViewById(R.id.game_menu_bet_out_label);
        unmaskerLabel = findViewById(R.id.game_menu_unmasker_label);

        distanceMenu = findViewById(R.id.menu_distance);
        radiusMenu = findViewById(R.id.menu_radius);
        betOutMenu = findViewById(R.id.menu_bet_out);
        betInMenu = findViewById(R.id.menu_bet_in);
        unmaskerMenu = findViewById(R.id.menu_unmasker);

        menuRoot = findViewById(R.id.game_menu_root);
    }

    /**
     * Runs a fixed 15 second walkthrough in the order distance, unmasker, radius, bet in, bet out:
     * the first hint shows at once and the others follow at 3, 6, 9 and 12 seconds. All timers
     * count from this call and are not chained to each other. rootView must accept an ImageView
     * carrying FrameLayout.LayoutParams, because the arrow is added to it directly. Only
     * callback.onComplete is invoked; onNext is never called.
     */
    public void showTutorial(final Activity activity, final ViewGroup rootView, Observer<Integer> callback) {
        // block and size are both 50dp. block gives the arrow its width and is passed to every
        // highlight shape, and size is how far the arrow drops at each step.
        int block = AppUtils.dpToPx(50, getContext());
        int textHeight = AppUtils.dpToPx(45, getContext());
        int size = AppUtils.dpToPx(50, getContext());

        final FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(block, textHeight);
        // The arrow starts 78dp below the top and 160dp in from the end edge. Four 50dp drops
        // leave it 200dp lower by the time the last hint shows.
        arrowParams.setMargins(0, AppUtils.dpToPx(78, getContext()), AppUtils.dpToPx(160, getContext()), 0);
        arrowParams.gravity = Gravity.END | Gravity.TOP;

        final ImageView arrowImageView = new ImageView(getContext());
        arrowImageView.setImageResource(R.drawable.ic_arrow_forward);
        arrowImageView.setLayoutParams(arrowParams);
        rootView.addView(arrowImageView);

        // All five hints are built up front, so each timed step only hides one existing hint and
        // shows another; only the first is shown here.
        final MaterialShowcaseView distanceTooltip = buildHint(distanceMenu, activity, block, R.string.distance_to_spy);
        distanceTooltip.show(activity);
        MaterialShowcaseView unmaskTooltip = buildHint(unmaskerMenu, activity, block, R.string.count_defenders_for_spy);
        final MaterialShowcaseView radiusTooltip = buildHint(radiusMenu, activity, block, R.string.show_radius);
        final MaterialShowcaseView betInTooltip = buildHint(betInMenu, activity, block, R.string.spy_bet);
        final MaterialShowcaseView betOutTooltip = buildHint(betOutMenu, activity, block, R.string.all_spy_bet);

        // Each step hides the current hint, moves the arrow down and shows the next hint
        rootView.postDelayed(() -> {
            // The next hint waits for onAnimationEnd, so it appears 500 ms after the previous one
            // hides, once the arrow has finished sliding.
            distanceTooltip.hide();
            animateTranslationY(arrowImageView, size, new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    unmaskTooltip.show(activity);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
        }, TimeUnit.SECONDS.toMillis(3));
        rootView.postDelayed(() -> {
            unmaskTooltip.hide();
            animateTranslationY(arrowImageView, size, new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    radiusTooltip.show(activity);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
        }, TimeUnit.SECONDS.toMillis(6));
        rootView.postDelayed(() -> {
            radiusTooltip.hide();
            animateTranslationY(arrowImageView, size, new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    betInTooltip.show(activity);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
        }, TimeUnit.SECONDS.toMillis(9));
        rootView.postDelayed(() -> {
            betInTooltip.hide();
            animateTranslationY(arrowImageView, size, new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {}

                @Override
                public void onAnimationEnd(Animator animator) {
                    betOutTooltip.show(activity);
                }

                @Override
                public void onAnimationRepeat(Animator animator) {}

                @Override
                public void onAnimationStart(Animator animator) {}
            });
        }, TimeUnit.SECONDS.toMillis(12));
        // This last step shows no further hint, so the arrow is taken out of rootView before the
        // observer hears that the tutorial is over.
        rootView.postDelayed(() -> {
            betOutTooltip.hide();
            rootView.removeView(arrowImageView);
            callback.onComplete();
        }, TimeUnit.SECONDS.toMillis(15));
    }

    /**
     * Each hint dims the screen with a mostly opaque black mask and highlights subjectView. The
     * highlight shape takes its size from distanceMenu's width and height at build time, whichever
     * entry is the target.
     */
    private MaterialShowcaseView buildHint(View subjectView, Activity activity, int block, int strId) {
        return new MaterialShowcaseView.Builder(activity).setTarget(subjectView)
                .setShape(new HighlightRectDrawable(distanceMenu.getWidth(), distanceMenu.getHeight(),
                        block + 10, 0, 0, 0))
                .setMaskColour(Color.parseColor("#ea000000"))
                .setContentText(activity.getString(strId)).build();
    }

    /**
     * Joins count and limit with a slash, so count "2" and limit "5" show 2/5. While unmaskerCount
     * is still null, string concatenation prints it as null.
     */
    private void refreshUnmaskerText() {
        String str = unmaskerCount + "/" + unmaskerLimit;
        unmaskerLabel.setText(str);
    }


    /**
     * One tutorial step as a reusable method: it hides current, drops the arrow by size, and shows
     * next only when the drop animation ends.
     */
    final void showNextHint(MaterialShowcaseView current, ImageView arrow, int size, MaterialShowcaseView next, Activity activity) {
        current.hide();
        animateTranslationY(arrow, size, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                next.show(activity);
            }
        });
    }

    /**
     * translationYBy moves the view relative to its current offset, so repeated calls add up. Each
     * slide lasts 500 ms, and the given listener replaces any earlier one on the view's animator.
     */
    private void animateTranslationY(ImageView imageView, int value, Animator.AnimatorListener listener) {
        imageView.animate().translationYBy(value).setDuration(500).setListener(listener).start();
    }

    /**
     * Takes the count from the tracker's position count and the limit from its team value, then
     * redraws the unmasker label.
     */
    public void setGameInfo(final PlayerTracker gameInfo) {
        unmaskerCount = String.valueOf(gameInfo.getPositionCount());
        unmaskerLimit = gameInfo.getTeam();
        refreshUnmaskerText();
    }

    public void setDistanceLabel(String distanceLabel) {
        this.distanceLabel.setText(distanceLabel);
    }

    public void setRadiusLabel(String radiusLabel) {
        this.radiusLabel.setText(radiusLabel);
    }

    public void setBetOutLabel(String betOutLabel) {
        this.betOutLabel.setText(betOutLabel);
    }

    public void setBetInLabel(String betInLabel) {
        this.betInLabel.setText(betInLabel);
    }

    public TextView getBetIn() {
        return betInLabel;
    }

    public TextView getBetOut() {
        return betOutLabel;
    }

    public TextView getDistance() {
        return distanceLabel;
    }

    public TextView getRadius() {
        return radiusLabel;
    }

    public TextView getUnmasker() {
        return unmaskerLabel;
    }

    /**
     * Swaps only the field reference: the inflated label stays in the layout, and later
     * setBetInLabel calls write to the given view instead.
     */
    public void setBetIn(TextView betIn) {
        this.betInLabel = betIn;
    }

    /**
     * Same reference swap as setBetIn; setBetOutLabel then targets the given view.
     */
    public void setBetOut(TextView betOut) {
        this.betOutLabel = betOut;
    }

    public void setRadius(TextView radius) {
        this.radiusLabel = radius;
    }

    /**
     * Keeps the parameters view and turns its int unmask limit into text before redrawing the
     * label.
     */
    public void setSpyGameParameters(GameParametersView spyGameParameters) {
        this.spyGameParameters = spyGameParameters;
        unmaskerLimit = String.valueOf(spyGameParameters.getUnmaskLimit());
        refreshUnmaskerText();
    }

    public void setUnmasker(TextView unmasker) {
        this.unmaskerLabel = unmasker;
    }

    /**
     * Redraws at once, so a count change shows immediately.
     */
    public void setUnmaskerCount(String unmaskerCount) {
        this.unmaskerCount = unmaskerCount;
        refreshUnmaskerText();
    }

    /**
     * Stores the limit without redrawing. The label shows it only after the next setUnmaskerCount,
     * setGameInfo or setSpyGameParameters call.
     */
    public void setUnmaskerLimit(String unmaskerLimit) {
        this.unmaskerLimit = unmaskerLimit;
    }
}
