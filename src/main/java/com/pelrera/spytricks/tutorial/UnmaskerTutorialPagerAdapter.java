/*
 * Supplies the pages of a four-step tutorial for a ViewPager, each inflating the same game layout.
 * For steps 0 to 2, setupStep picks a target view, cutout shape, tooltip edge and offsets, posts a
 * HighlightTask that later dims the page's overlay, clears a rect or circle around the target and
 * places text beside it, and adds an exit control in the top end corner. Step 3 shows the plain
 * layout only. drawHighlight and addTooltip are package-visible so HighlightTask can call them,
 * and it reads tutorialTexts loaded in the constructor.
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
import android.support.v4.view.PagerAdapter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrera.spytricks.R;
import com.pelrera.spytricks.enums.Edge;
import com.pelrera.spytricks.enums.Shape;
import com.pelrera.spytricks.helpers.AppUtils;

import uk.co.deanwild.materialshowcaseview.target.Target;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public class UnmaskerTutorialPagerAdapter extends PagerAdapter{



    /**
     * All four pages reuse one layout. getCount reports this array's length, so positions run 0 to
     * 3, and instantiateItem indexes the array by position.
     */
    private int[] layoutIds = {
            R.layout.unmasker_game_tutorial,
            R.layout.unmasker_game_tutorial,
            R.layout.unmasker_game_tutorial,
            R.layout.unmasker_game_tutorial
    };

    /**
     * Loaded once from R.array.tutorial_unmasker. HighlightTask reads entry stepIndex, so the
     * array needs an entry for each highlighted step, 0 to 2.
     */
    String[] tutorialTexts;

    private Context context;

    /**
     * Read when each page is set up, so it must be set before pages are instantiated; pages
     * already built keep the value they captured.
     */
    private View.OnClickListener clickListener;

    private Activity activity;

    public UnmaskerTutorialPagerAdapter(Activity activity) {
        this.context = activity;
        tutorialTexts = activity.getResources().getStringArray(R.array.tutorial_unmasker);
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot false, inflate returns the layout itself, so it can be added to the
        // container and returned as the page key.
        ViewGroup layout = (ViewGroup) inflater.inflate(layoutIds[position],
                container, false);

        container.addView(layout);

        // The page is added to the container before setup; the highlight itself is drawn later
        // through a posted task.
        setupStep(layout, position);

        // The layout doubles as the page key, which isViewFromObject compares and destroyItem
        // removes.
        return layout;
    }

    private void setupStep(ViewGroup layout, int position) {
        //draw overlay with highlight
        final FrameLayout overlay = layout.findViewById(R.id.canvas_view);

        // Each case overwrites these defaults. positionHorizontal becomes the tooltip's gravity
        // and verticalMargin its lift in addTooltip.
        Edge positionY = Edge.BOTTOM;
        Shape shape = Shape.SHAPE_RECT;
        View view;
        int positionHorizontal;
        int verticalMargin;
        switch (position){
            case 0:
                view = layout.findViewById(R.id.game_ui_timer);
                positionY = Edge.BOTTOM;
                positionHorizontal = Gravity.CENTER;
                verticalMargin = 0;
                break;
            case 1:
                view = layout.findViewById(R.id.game_button_spies);
                positionY = Edge.TOP;
                verticalMargin = AppUtils.dpToPx(0, context);
                positionHorizontal = Gravity.CENTER;
                break;
            case 2:
                // The mortar gets a circular cutout with its tip on the left, raised 10 dp further
                // by addTooltip's LEFT branch.
                view = layout.findViewById(R.id.game_mortar);
                positionY = Edge.LEFT;
                shape = Shape.SHAPE_CIRCLE;
                verticalMargin = AppUtils.dpToPx(10, context);
                positionHorizontal = Gravity.CENTER;
                break;
            case 3:
                // The last page gets no overlay highlight, no tooltip and no exit control.
                return;
            default:
                view = null;
                positionHorizontal = 0;
                verticalMargin = 0;
                break;
        }


        // Posting runs the task on a later turn of the UI thread, so drawHighlight reads sizes and
        // positions then rather than from the freshly inflated views.
        layout.post(
                HighlightTask.create(this, view, overlay, shape, position, positionY, positionHorizontal, verticalMargin)
        );

        // Added immediately, before the posted tooltip, so it precedes the tooltip in the
        // overlay's child order.
        addExitButton(overlay, false, clickListener);
    }
    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default reports POSITION_UNCHANGED, so existing pages stay where they
        // are.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return layoutIds.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view that instantiateItem added.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }




    public void setClickListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Builds a bitmap the size of the overlay, fills it with translucent black, clears the
     * target's area and installs the bitmap as the overlay's background. margin widens the rect
     * cutouts by margin pixels horizontally and by 4 × margin vertically, and it enlarges a
     * circle's radius by margin.
     */
    final void drawHighlight(final View target, FrameLayout overlay, Shape shape, int margin) {


        //setup draw bitmap
        Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
        int width = overlay.getWidth();
        int height = overlay.getHeight();
        // createBitmap requires a positive width and height, so the overlay must have been laid
        // out before this runs.
        Bitmap bitmap = Bitmap.createBitmap(width, height, bitmapConfig);
        // create canvas
        Canvas canvas = new Canvas(bitmap);
        //setup regular paint
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // set the background dim color
        paint.setColor(Color.parseColor("#cc000000"));


        //setup clear paint
        Paint mClearPaint = new Paint();
        mClearPaint.setColor(Color.TRANSPARENT);
        // CLEAR mode sets the covered pixels to fully transparent, punching a hole in the dim
        // layer instead of painting over it.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        //setup target position and size
        int highlightWidth = target.getWidth();
        int highlightHeight = target.getHeight();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        int[] overlayLocation = new int[2];
        overlay.getLocationOnScreen(overlayLocation);
        // Subtracting the overlay's screen position gives coordinates inside the overlay; for
        // example, a target at x 700 and an overlay at x 40 give 660.
        int xPosition = location[0] - overlayLocation[0];
        int yPosition = location[1] - overlayLocation[1];

        //if target lies beyond the visible width - shift rect left into it.
        if (xPosition >= width) {
            while (xPosition >= width) {
                xPosition -= width;
            }

        }
        // With margin 0, as HighlightTask passes, the rect equals the target's bounds; margin 5
        // would add 5 px on the left and right and 20 px above and below.
        int verticalMargin = margin * 4;

        RectF drawRect = new RectF(xPosition - margin,
                yPosition - verticalMargin,
                xPosition + highlightWidth + margin,
                yPosition + highlightHeight + verticalMargin);


        // This has to come before the cutout, because CLEAR only erases pixels that are already
        // drawn.
        canvas.drawRect(0, 0, width, height, paint); //set background color from paint

        // clear the highlight shape out of the dimmed background
        if (shape == Shape.SHAPE_RECT) {

            canvas.drawRect(drawRect, mClearPaint);
        } else if (shape == Shape.SHAPE_ROUND_RECT) {

            // Corner radius is 20 px in both directions.
            canvas.drawRoundRect(drawRect, 20, 20, mClearPaint);

        } else if (shape == Shape.SHAPE_CIRCLE) {

            //draw circle
            int cx = xPosition + (highlightWidth / 2);
            int cy = yPosition + (highlightHeight / 2);
            // The radius uses half the width only; a 120×80 target at (100, 200) gives centre
            // (160, 240) and radius 60.
            int radius = highlightWidth / 2;

            canvas.drawCircle(cx, cy, radius + margin, mClearPaint);
        }

        // setBackground is available from API 16; older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            overlay.setBackground(new BitmapDrawable(overlay.getResources(), bitmap));
        } else {
            overlay.setBackgroundDrawable(new BitmapDrawable(overlay.getResources(), bitmap));
        }
    }

    /**
     * Creates a white 16 sp TextView 210 dp wide and places it with top-left margins inside the
     * overlay, relative to the point ViewTarget reports for v. gravity both aligns the text and,
     * for the TOP edge, picks the horizontal offset. lift_up raises the tip for LEFT and TOP, and
     * BOTTOM ignores it. Any other edge leaves p at (0, 0).
     */
    final void addTooltip(View v,
                          FrameLayout overlay,
                          String text,
                          Edge position,
                          int gravity,
                          int lift_up) {

        //create target for tooltip
        Target target = new ViewTarget(v);

        TextView tip = new TextView(activity);
        tip.setText(text);
        tip.setTextColor(Color.WHITE);
        tip.setGravity(gravity);
        tip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        int tipWidth = AppUtils.dpToPx(210, activity);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tipWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        tip.setLayoutParams(params);


        Rect bounds = new Rect();
        Paint textPaint = tip.getPaint();
        // Measures the whole text as a single line, so bounds.height() is one line's glyph height,
        // which is used as the vertical spacing unit below.
        textPaint.getTextBounds(tip.getText().toString(), 0, tip.getText().length(), bounds);

        Point p = new Point();

        int[] overlayLocation = new int[2];
        overlay.getLocationInWindow(overlayLocation);
        // Subtracts the overlay's x position in its window from the target point's x.
        int xPosition = target.getPoint().x - overlayLocation[0];

        //if target lies beyond the visible width - move it left into it.
        while(xPosition >= overlay.getWidth()){
            xPosition -= overlay.getWidth();
        }

        if (position == Edge.LEFT) {
            int commentsBottomMargin = AppUtils.dpToPx(40, activity);
            // Ends the tip 40 dp left of x. Taking 40 dp as 120 px and 210 dp as 630 px, an x of
            // 600 gives p.x = 600 − 750 = −150.
            p.x = xPosition - (commentsBottomMargin + tipWidth);
            // Shifts the tip up by half a text line from the target y, then raises it by lift_up.
            p.y = target.getPoint().y - ((bounds.height() / 2) + lift_up);

        } else if (position == Edge.TOP) {
            // START begins half the target width left of x plus 5 dp, END begins two target widths
            // left of x, CENTER centres the tip on x, and any other gravity keeps p.x at 0.
            if(gravity == Gravity.START){
                p.x = xPosition - (v.getWidth()/ 2) + AppUtils.dpToPx(5, activity);
            }else if(gravity == Gravity.END){
                p.x = xPosition - (v.getWidth() * 2 );
            }else if(gravity == Gravity.CENTER){
                p.x = xPosition - (tipWidth / 2);
            }
            p.y = target.getPoint().y - (bounds.height() + Math.round(v.getHeight() * 1.5f) + lift_up);

        } else if (position == Edge.BOTTOM) {

            p.x = xPosition  - (tipWidth / 2);
            // Places the tip one line height plus half the target height below the point; lift_up
            // has no effect here.
            p.y = target.getPoint().y + bounds.height() + v.getHeight() / 2;
        }

        // The y margin subtracts the overlay's window y, converting p.y into the overlay's frame;
        // x was already converted above.
        params.setMargins(p.x, p.y - overlayLocation[1], 0, 0);
        tip.setLayoutParams(params);
        overlay.addView(tip);

    }

    /**
     * Builds a horizontal row anchored to the overlay's top end corner, holding a close icon that
     * is preceded by the exit text only when addText is true. Padding is 5 dp with the text and 20
     * dp without. setupStep always passes false, so only the icon shows.
     */
    private void addExitButton(FrameLayout overlay, boolean addText, View.OnClickListener clickListener) {
        //add text view

        TextView tip = new TextView(activity);
        tip.setText(context.getString(R.string.exit_tutorial_manual));
        tip.setTextColor(Color.WHITE);
        // The text gets its own forwarding listener, so clicks on it also reach clickListener when
        // it is shown.
        tip.setOnClickListener(ExitClickListener.wrap(clickListener));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.END;

        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.ic_close);
        LinearLayout linearLayout = new LinearLayout(activity);

        linearLayout.setLayoutParams(params);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        int paddingTop = AppUtils.dpToPx(addText ? 5 : 20, activity);
        int paddingEnd = AppUtils.dpToPx(addText ? 5 : 20, activity);
        linearLayout.setPadding(0, paddingTop, paddingEnd, 0);
        // Clicks anywhere on the row, including the icon, reach clickListener through this
        // wrapper.
        linearLayout.setOnClickListener(LayoutClickListener.wrap(clickListener));
        if (addText) {
            linearLayout.addView(tip);
        }

        linearLayout.addView(imageView);

        overlay.addView(linearLayout);

    }

}
