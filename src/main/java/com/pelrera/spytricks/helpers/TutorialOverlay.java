/*
 * Shows a tutorial step over an activity: a `MaterialShowcaseView` dims the screen around one
 * target view, while a full-window `FrameLayout` added to the decor view carries a text label and
 * a close row. A constructor builds the prompt for the chosen shape and stores the target and
 * text. A show method then displays the prompt, posts the label placement to the target's queue
 * and adds the close row at once. Closing through that row runs the dismiss listener and then
 * `dismiss`, and any dismissal the library reports runs `removeViews`, which detaches the overlay
 * so the next label or button creates a new one.
 */
package com.pelrera.spytricks.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.Edge;
import com.pelrera.spytricks.enums.Shape;
import com.pelrera.spytricks.gui.RoundRectSprite;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.target.Target;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public class TutorialOverlay {
    /**
     * Receives the prompt's displayed and dismissed events when non-null; the listener of each
     * build method forwards to it.
     */
    private IShowcaseListener callback;
    /**
     * Created on demand by `ensureOverlay` and set back to null by `removeViews`, so it exists
     * only while a label or close row is shown.
     */
    private FrameLayout overlayLayout;
    private MaterialShowcaseView prompt;
    /**
     * Stored by the build method together with `targetView`, and read later by the show methods
     * when they place the label.
     */
    String text;
    /**
     * Read at click time, so it can be set before or after a show call.
     */
    View.OnClickListener dismissListener;
    private int gravity;
    View targetView;
    /**
     * Hold the most recently added label and close row so `dismiss` and `removeViews` can detach
     * them.
     */
    private TextView titleView;
    private android.widget.LinearLayout buttonRow;

    /**
     * A shape other than the three handled builds nothing and leaves `prompt` and `targetView`
     * null, so a later show call fails on them.
     */
    public TutorialOverlay(Activity context, View v, String text, Shape shape) {
        if (shape == Shape.SHAPE_ROUND_RECT) {
            buildRoundRectPrompt(context, v, text, false, false);
        } else if (shape == Shape.SHAPE_RECT) {
            buildRectPrompt(context, v, text, false, false);
        } else if (shape == Shape.SHAPE_CIRCLE) {
            buildCirclePrompt(context, v, text, false, false);
        }
    }

    /**
     * Touch-to-dismiss is taken from the caller, while dismissal on touching the target stays off.
     */
    public TutorialOverlay(Activity context, View v, String text, boolean dismissOnTouch, Shape shape) {
        if (shape == Shape.SHAPE_ROUND_RECT) {
            buildRoundRectPrompt(context, v, text, dismissOnTouch, false);
        } else if (shape == Shape.SHAPE_RECT) {
            buildRectPrompt(context, v, text, dismissOnTouch, false);
        } else if (shape == Shape.SHAPE_CIRCLE) {
            buildCirclePrompt(context, v, text, dismissOnTouch, false);
        }
    }

    /**
     * Both flags reach the builder; `dismissOnTouchOutside` is the value the builders hand to
     * `setDismissOnTargetTouch`.
     */
    public TutorialOverlay(Activity context, View v, String text, boolean dismissOnTouch, boolean dismissOnTouchOutside,
                           Shape shape) {
        if (shape == Shape.SHAPE_ROUND_RECT) {
            buildRoundRectPrompt(context, v, text, dismissOnTouch, dismissOnTouchOutside);
        } else if (shape == Shape.SHAPE_RECT) {
            buildRectPrompt(context, v, text, dismissOnTouch, dismissOnTouchOutside);
        } else if (shape == Shape.SHAPE_CIRCLE) {
            buildCirclePrompt(context, v, text, dismissOnTouch, dismissOnTouchOutside);
        }
    }

    /**
     * Builds a top-end row with optional text and a close icon. The text view and the row each get
     * a wrapper around the same listener: a tap on the text is handled by the text view, and a tap
     * on the icon, which is not clickable by default, falls through to the row, so one tap runs
     * the listener once.
     */
    private void addExitButton(final Activity context, int gravity, boolean showTextButton,
                               final View.OnClickListener listener) {
        TextView exitTextView = new TextView(context);
        exitTextView.setText(context.getString(R.string.exit_tutorial_manual));
        exitTextView.setTextColor(Color.WHITE);
        exitTextView.setOnClickListener(ForwardingClickListener.wrap(listener));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;

        ImageView hideImageView = new ImageView(context);
        hideImageView.setImageResource(R.drawable.ic_close);
        buttonRow = new LinearLayout(context);
        buttonRow.setLayoutParams(params);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is 5dp on top and end when the text is shown and 20dp without it, giving the
        // lone icon a larger inset from the corner.
        buttonRow.setPadding(0, AppUtils.dpToPx( showTextButton ? 5 : 20, context),
                AppUtils.dpToPx( showTextButton ? 5 : 20, context), 0);
        buttonRow.setOnClickListener(ForwardingClickListenerAlt.wrap(listener));
        if (showTextButton) buttonRow.addView(exitTextView);
        buttonRow.addView(hideImageView);
        // Created lazily because `removeViews` nulls the overlay after each dismissal.
        if (overlayLayout == null) ensureOverlay(context);
        overlayLayout.addView(buttonRow);
    }

    /**
     * The overlay fills the decor view and is added as its last child, so it draws over views
     * added before it.
     */
    private void ensureOverlay(Activity context) {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        overlayLayout = new FrameLayout(context);
        overlayLayout.setLayoutParams(params);
        ((ViewGroup) context.getWindow().getDecorView()).addView(overlayLayout);
    }

    /**
     * Every step checks for a parent first, and the overlay is nulled at the end, so a second
     * call, as from `dismiss` after the prompt's own dismissed event, does nothing.
     */
    private void removeViews() {
        if (titleView != null && titleView.getParent() != null) overlayLayout.removeView(titleView);
        if (buttonRow != null && buttonRow.getParent() != null) overlayLayout.removeView(buttonRow);
        if (overlayLayout != null && overlayLayout.getParent() != null) {
            ((ViewGroup) overlayLayout.getParent()).removeView(overlayLayout);
        }
        overlayLayout = null;
    }

    public MaterialShowcaseView buildRoundRectPrompt(Activity context, View v,
                                              String text, boolean dismissOnTouch,
                                              boolean dismissOnTouchOutside) {
        this.text = text;
        this.targetView = v;
        // The round-rect sprite takes `v`'s current width and height, which are 0 before layout,
        // so the target should already be measured. `Color.parseColor` reads `#cc000000` as black
        // with alpha 0xCC of 0xFF.
        this.prompt = new MaterialShowcaseView.Builder(context)
                .setTarget(v)
                .setMaskColour(Color.parseColor("#cc000000"))
                .setShape(new RoundRectSprite(v.getWidth(), v.getHeight(), AppUtils.dpToPx(10, context)))
                .setDismissOnTargetTouch(dismissOnTouchOutside)
                .setTargetTouchable(false)
                .setDismissOnTouch(dismissOnTouch)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDisplayed(prompt);
                    }

                    // Forwards the event, then removes the label and close row so they do not stay
                    // on screen after the mask is gone.
                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDismissed(prompt);
                        removeViews();
                    }
                }).build();
        return prompt;
    }

    /**
     * Detaches the label and row directly, then hides the prompt; an exception from `hide` is
     * printed and swallowed so `removeViews` still runs.
     */
    public void dismiss() {
        if (titleView != null && overlayLayout != null) overlayLayout.removeView(titleView);
        if (buttonRow != null && overlayLayout != null) overlayLayout.removeView(buttonRow);
        if (prompt != null) {
            try {
                prompt.hide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        removeViews();
    }

    /**
     * Shows the close row with its text and places the label below the target.
     */
    public void show(Activity context) {
        showAnimated(context, true);
    }

    /**
     * Places the label with left and top margins inside the full-window `FrameLayout`; a child
     * with no gravity starts at the top-left corner, so the margins act as coordinates measured
     * from the overlay's corner. The label is `size` pixels wide, and the text height comes from
     * its paint's bounds for the whole string.
     */
    public void addLabel(Activity context, View v, String text, Edge edge, int gravity, int margin, int size) {
        Target position = new ViewTarget(v);
        titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(gravity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, margin);
        titleView.setLayoutParams(params);

        Rect textBound = new Rect();
        titleView.getPaint().getTextBounds(titleView.getText().toString(), 0, titleView.getText().length(), textBound);

        // Place the label next to the target on the requested edge
        Point dstPoint = new Point();
        // The label's right edge lands 40dp left of the point's x, and its top sits half a text
        // height above the point's y.
        if (edge == Edge.LEFT) {
            int offsetX = size + AppUtils.dpToPx(40, context);
            dstPoint.x = position.getPoint().x - offsetX;
            dstPoint.y = position.getPoint().y - textBound.height() / 2;
        } else if (edge == Edge.TOP) {
            // `gravity` is compared exactly with START, END and CENTER; any other value leaves x
            // at 0, the overlay's left edge.
            if (gravity == Gravity.START) {
                int offsetX = v.getWidth() / 2 - AppUtils.dpToPx(5, context);
                dstPoint.x = position.getPoint().x - offsetX;
            } else if (gravity == Gravity.END) {
                int offset = v.getWidth() * 2;
                dstPoint.x = position.getPoint().x - offset;
            } else if (gravity == Gravity.CENTER) {
                int offset = size / 2;
                dstPoint.x = position.getPoint().x - offset;
            }
            // With text height 20, target height 100 and margin 0, the label's top is 20 + 140 =
            // 160 above the point's y.
            int offsetY = textBound.height() + (int) (v.getHeight() * 1.4) + margin;
            dstPoint.y = position.getPoint().y - offsetY;
        } else if (edge == Edge.BOTTOM) {
            // The `size`-wide label is centred on the point's x, and its top sits half the
            // target's height plus one text height below the point's y; an edge not handled here
            // leaves the label at 0, 0.
            dstPoint.x = position.getPoint().x - (size / 2);
            dstPoint.y = position.getPoint().y + (v.getHeight() / 2) + textBound.height();
        }

        params.setMargins(dstPoint.x, dstPoint.y, 0, 0);
        titleView.setLayoutParams(params);
        if (overlayLayout == null) ensureOverlay(context);
        overlayLayout.addView(titleView);
    }

    /**
     * The flag only decides whether the close row shows its text; the icon is always added.
     */
    public void showAnimated(Activity context, boolean showCloseButton) {
        showAtPosition(context, showCloseButton, Edge.BOTTOM);
    }

    /**
     * An exception from `show` propagates out of here, unlike in the offset variants, which catch
     * it. The label is posted to the target's queue so `addLabel` runs after pending UI-thread
     * work such as layout, while the close row is added at once.
     */
    public void showAtPosition(Activity context, boolean showCloseButton, Edge edge) {
        prompt.show(context);
        targetView.post(() -> addLabel(context, targetView, text, edge, Gravity.CENTER, 0,
                AppUtils.dpToPx(200, context)));
        // The dismiss listener runs first, then `dismiss`, so the listener sees the overlay still
        // in place.
        addExitButton(context, gravity, showCloseButton, v -> {
            if (dismissListener != null) dismissListener.onClick(v);
            dismiss();
        });
    }

    public void showAtOffset(Activity context, boolean showCloseButton, Edge edge, int marginLeft,
                             int marginTop) {
        try {
            prompt.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // `marginLeft` reaches `addLabel` as its gravity argument and `marginTop` as its margin,
        // which only enters the TOP offset.
        targetView.post(() -> addLabel(context, targetView, text, edge, marginLeft, marginTop,
                AppUtils.dpToPx(200, context)));
        addExitButton(context, gravity, showCloseButton, v -> {
            if (dismissListener != null) dismissListener.onClick(v);
            dismiss();
        });
    }

    public void showAtOffsetSized(Activity context, boolean showCloseButton, Edge edge, int marginLeft,
                                  int marginTop, int size) {
        try {
            prompt.show(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like `showAtOffset`, but the label width is the caller's `size` in pixels instead of
        // 200dp.
        targetView.post(() -> addLabel(context, targetView, text, edge, marginLeft, marginTop, size));
        addExitButton(context, gravity, showCloseButton, v -> {
            if (dismissListener != null) dismissListener.onClick(v);
            dismiss();
        });
    }

    public void setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Null if the constructor got an unhandled shape.
     */
    public MaterialShowcaseView getPrompt() {
        return prompt;
    }

    /**
     * Rectangle with no padding around the target; calling any build method again replaces
     * `prompt`, `text` and `targetView` for later show calls.
     */
    public MaterialShowcaseView buildRectPrompt(Activity context, View v, String text, boolean dismissOnTouch,
                                         boolean dismissOnTouchOutside) {
        this.text = text;
        this.targetView = v;
        this.prompt = new MaterialShowcaseView.Builder(context)
                .setTarget(v)
                .setMaskColour(Color.parseColor("#cc000000"))
                .withRectangleShape()
                .setDismissOnTargetTouch(dismissOnTouchOutside)
                .setShapePadding(0)
                .setTargetTouchable(false)
                .setDismissOnTouch(dismissOnTouch)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDisplayed(prompt);
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDismissed(prompt);
                        removeViews();
                    }
                }).build();
        return prompt;
    }

    /**
     * Sets no shape on the builder, so the library's default shape is used, with a shape padding
     * of 4.
     */
    public MaterialShowcaseView buildCirclePrompt(Activity context, View v, String text, boolean dismissOnTouch,
                                           boolean dismissOnTouchOutside) {
        this.text = text;
        this.targetView = v;
        this.prompt = new MaterialShowcaseView.Builder(context)
                .setTarget(v)
                .setMaskColour(Color.parseColor("#cc000000"))
                .setDismissOnTargetTouch(dismissOnTouchOutside)
                .setShapePadding(4)
                .setTargetTouchable(false)
                .setDismissOnTouch(dismissOnTouch)
                .setListener(new IShowcaseListener() {
                    @Override
                    public void onShowcaseDisplayed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDisplayed(prompt);
                    }

                    @Override
                    public void onShowcaseDismissed(MaterialShowcaseView prompt) {
                        if (TutorialOverlay.this.callback != null) TutorialOverlay.this.callback.onShowcaseDismissed(prompt);
                        removeViews();
                    }
                }).build();
        return prompt;
    }
}
