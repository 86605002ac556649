/*
 * Supplies the three pages of a game-mode tutorial to a ViewPager, each an inflated layout with
 * one control picked out by a spotlight. For each page, instantiateItem inflates the layout,
 * attaches it and calls showStep. showStep posts drawing work that dims a FrameLayout with the id
 * canvas_view, leaving a rounded cutout around the chosen control, and adds hint text taken from
 * the game-mode string array. Every page also gets a close bar wired to the exit listener, and the
 * last page gets a continue button wired to the continue listener. The owner sets both listeners
 * through setters.
 */
package com.pelrera.spytricks.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.Edge;
import com.pelrera.spytricks.enums.Shape;
import com.pelrera.spytricks.helpers.AppUtils;
import com.pelrera.spytricks.helpers.TutorialOverlay;

import uk.co.deanwild.materialshowcaseview.target.Target;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public class TutorialPagerAdapter extends PagerAdapter {

    /**
     * The array length sets the page count; all three entries inflate the same layout, and
     * showStep tells the pages apart by position.
     */
    private int[] layouts = {
            R.layout.game_mode_tutorial_first,
            R.layout.game_mode_tutorial_first,
            R.layout.game_mode_tutorial_first
    };

    private Context context;
    /**
     * Indexed by page position in showStep, so the game_mode_array resource needs at least three
     * entries.
     */
    private String[] titles;
    private Activity activity;

    /**
     * Read only when page 2's posted runnable runs, so setting it any time before that page is
     * laid out takes effect.
     */
    private View.OnClickListener continueListener;


    /**
     * Read as showStep builds each close bar, so it must be set before the pages are instantiated.
     */
    private View.OnClickListener exitListener;

    public TutorialPagerAdapter(Activity activity) {
        context = activity;
        titles = activity.getResources().getStringArray(R.array.game_mode_array);
        this.activity = activity;
    }

    /**
     * Paints a full-size bitmap in translucent black, cuts a transparent rounded rectangle around
     * the view and installs it as canvasView's background.
     */
    private void drawSpotlight(View view, FrameLayout canvasView) {
        Bitmap.Config conf = Bitmap.Config.ARGB_8888;
        int width = canvasView.getWidth();
        int height = canvasView.getHeight();
        // Bitmap.createBitmap throws for a zero width or height, so this can only run after
        // canvasView is measured, which is why showStep posts it.
        Bitmap bmp = Bitmap.createBitmap(width, height, conf); // this creates a MUTABLE bitmap

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Black with high alpha, so the page stays faintly visible through the dimming.
        int color = Color.parseColor("#cc000000");
        paint.setColor(color);

        Paint clear = new Paint();
        int transparentColor = 0x00000000;
        clear.setColor(transparentColor);
        // CLEAR mode erases the pixels it covers to full transparency whatever the paint colour,
        // which punches the hole in the dim layer.
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Despite its name, viewRadius holds the view's width and is used as the cutout's width.
        int viewRadius = view.getWidth();
        int viewHeight = view.getHeight();
        int[] corner = new int[2];

        // Screen coordinates include the pager's horizontal page offset, which the loops below
        // remove.
        view.getLocationOnScreen(corner);

        int x = corner[0];
        int y = corner[1];

        int mWidth = width;

        // bring the on-screen x back into this page
        while (x >= mWidth) {
            x -= mWidth;
        }
        // Together the two loops wrap x into 0 to width-1: with a width of 1080, an on-screen x of
        // 2200 becomes 40, and -1000 becomes 80.
        while (x < 0) {
            x += mWidth;
        }


        // In pixels, added on each side of the cutout.
        int offset = 5; //radius increase

        // A view at x 100, y 300, 200 wide and 80 high gives a cutout from (95, 295) to (305,
        // 385).
        RectF spotLightBounds = new RectF(x - offset, y - offset, x + viewRadius + offset, y + viewHeight + offset);

        Canvas canvas = new Canvas(bmp);
        canvas.drawRect(0, 0, width, height, paint);
        // The corner radii are 20 px in both directions.
        canvas.drawRoundRect(spotLightBounds, 20, 20, clear);

        // setBackground exists from API 16; older devices use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            canvasView.setBackground(new BitmapDrawable(canvasView.getResources(), bmp));
        } else {
            canvasView.setBackgroundDrawable(new BitmapDrawable(canvasView.getResources(), bmp));
        }
    }

    /**
     * Adds a white text view as wide as the target and places it next to the target with top and
     * left margins worked out from edge and gravity.
     */
    private void showHint(View view, FrameLayout frameLayout, String text, Edge edge, int gravity) {

        Target viewTarget = new ViewTarget(view);

        TextView hintView = new TextView(activity);
        hintView.setText(text);
        hintView.setTextColor(Color.WHITE);
        hintView.setGravity(gravity);

        int hintWidth = viewTarget.getBounds().width();

        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(hintWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintView.setLayoutParams(hintParams);
        Rect mTextBounds = new Rect();
        // Measures the text's pixel bounds; their height feeds the vertical offsets below.
        hintView.getPaint().getTextBounds(hintView.getText().toString(), 0, hintView.getText().length(), mTextBounds);

        Point hintPoint = new Point();

        int center = viewTarget.getPoint().x;

        // Wraps the target's centre x into the page the same way drawSpotlight wraps x.
        while (center >= frameLayout.getWidth()) {
            center -= frameLayout.getWidth();
        }
        while (center < 0) {
            center += frameLayout.getWidth();
        }

        // Example for BOTTOM: a wrapped centre of 540 and a hint width of 200 give x = 440. Edges
        // other than LEFT, TOP and BOTTOM, or TOP with another gravity, leave that coordinate at
        // 0.
        if (edge == Edge.LEFT) {
            hintPoint.x = center - (hintWidth + AppUtils.dpToPx(40, activity));
            hintPoint.y = viewTarget.getPoint().y - mTextBounds.height() / 2;
        } else if (edge == Edge.TOP) {
            if (gravity == Gravity.START) {
                hintPoint.x = center - view.getWidth() / 2 + AppUtils.dpToPx(5, activity);
            } else if (gravity == Gravity.END) {
                // END and CENTER use the target's raw x, not the wrapped centre.
                hintPoint.x = viewTarget.getPoint().x - view.getWidth() * 2;
            } else if (gravity == Gravity.CENTER) {
                hintPoint.x = viewTarget.getPoint().x - hintWidth / 2;
            }
            hintPoint.y = viewTarget.getPoint().y - (mTextBounds.height() + (int) (view.getHeight() * 1.4));
        } else if (edge == Edge.BOTTOM) {
            hintPoint.x = center - hintWidth / 2;
            hintPoint.y = viewTarget.getPoint().y + mTextBounds.height() + view.getHeight() / 2;

        }

        // The layout params set no gravity, so the margins act as offsets from canvasView's
        // top-left corner.
        hintParams.setMargins(hintPoint.x, hintPoint.y, 0, 0);

        hintView.setLayoutParams(hintParams);

        frameLayout.addView(hintView);
    }

    /**
     * Adds a 290 by 40 dp button centred at the bottom of canvasView, 20 dp above the bottom edge.
     */
    private void addContinueButton(FrameLayout canvasView,
                                   final View.OnClickListener onClickListener) {

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils.dpToPx(290,
                canvasView.getContext()),
                AppUtils.dpToPx(40, canvasView.getContext()));
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        layoutParams.setMargins(0, 0, 0, AppUtils.dpToPx(20, canvasView.getContext()));

        Button continueButton = new Button(canvasView.getContext());
        continueButton.setText(context.getString(R.string.continue_one));
        // The wrapper checks for null at click time, so a null listener just makes the button
        // inert.
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
        continueButton.setTextColor(ContextCompat.getColor(canvasView.getContext(),
                R.color.app_blue_bright));

        continueButton.setBackgroundResource(R.drawable.button_hor_stroke);
        continueButton.setLayoutParams(layoutParams);
        canvasView.addView(continueButton);

    }

    /**
     * Adds a row at the top-end corner holding an optional exit text and a close icon, with both
     * wired to the same listener.
     */
    private void addCloseBar(FrameLayout canvasView, boolean hasExitText,
                             View.OnClickListener onClickListener) {
        TextView textView = new TextView(activity);
        textView.setText(context.getString(R.string.exit_tutorial_manual));
        textView.setTextColor(Color.WHITE);
        textView.setOnClickListener(TutorialCloseListener.create(onClickListener));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END | Gravity.TOP;

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_close);

        LinearLayout textImageViewHolder = new LinearLayout(activity);
        textImageViewHolder.setLayoutParams(params);
        textImageViewHolder.setOrientation(LinearLayout.HORIZONTAL);

        // Top and end padding is 5 dp when the text is shown and 20 dp when only the icon is.
        textImageViewHolder.setPadding(0, AppUtils.dpToPx(hasExitText? 5:20,
                hasExitText?activity:activity),
                AppUtils.dpToPx(hasExitText? 5:20,
                        hasExitText?activity:activity),
                0);
        // The whole row is clickable so a tap on the icon also fires the listener. The text view
        // has its own click listener and consumes taps on itself.
        textImageViewHolder.setOnClickListener(
                TutorialLayoutClickListener.create(onClickListener));

        if(hasExitText){
            textImageViewHolder.addView(textView);
        }

        textImageViewHolder.addView(imageView);
        canvasView.addView(textImageViewHolder);
    }

    /**
     * Picks the control to highlight by page position; positions beyond 2 get only the close bar.
     */
    private void showStep(ViewGroup layout, int position) {
        Runnable runnable;
        FrameLayout canvasView = layout.findViewById(R.id.canvas_view);

        switch (position) {
            case 0 :
                final View unmaskerView = layout.findViewById(R.id.choose_unmasker);
                // Posted so that it runs after layout, when canvasView has a size and the control
                // has a screen location.
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        drawSpotlight(unmaskerView, canvasView);
                        showHint(unmaskerView, canvasView, titles[position], Edge.BOTTOM, Gravity.CENTER);
                    }
                };
                layout.post(runnable);
                break;

            case 1 :
                final View spyView = layout.findViewById(R.id.choose_spy);
                // The constructed TutorialOverlay is not kept; it only receives the spy view and
                // the hint string here.
                new TutorialOverlay(activity,spyView,
                        context.getString(R.string.go_to_another_side), false,
                        false, Shape.SHAPE_ROUND_RECT);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        drawSpotlight(spyView, canvasView);
                        showHint(spyView, canvasView, titles[position], Edge.BOTTOM, Gravity.CENTER);
                    }
                };
                layout.post(runnable);
                break;

            case 2 :
                final View makeBetView = layout.findViewById(R.id.choose_make_bet);
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        drawSpotlight(makeBetView, canvasView);
                        showHint(makeBetView, canvasView, titles[position], Edge.BOTTOM,
                                Gravity.CENTER);
                        // Only the last page gets a continue button.
                        addContinueButton(canvasView, continueListener);
                    }
                };
                layout.post(runnable);
                break;
        }

        // Added immediately, before the posted runnables run, so the hint and button added later
        // are drawn above it.
        addCloseBar(canvasView,true, exitListener);
    }

    @Override
    public int getCount() {
        return layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        int layout = layouts[position];
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(layout, container,
                false);
        container.addView(viewGroup);
        // The page is added to the container before showStep, so it is attached when showStep
        // posts its drawing work to it.
        showStep(viewGroup, position);
        return viewGroup;
    }

    public void setExitListener(View.OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view is its own key, as returned by instantiateItem, which is also why
        // isViewFromObject compares identity.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setContinueListener(View.OnClickListener continueListener) {
        this.continueListener = continueListener;
    }
}
