// Stand-in for MaterialShowcaseView (not served by Maven Central): uk.co.deanwild.materialshowcaseview.MaterialShowcaseView, a mask over the activity with a hole at its target.
package uk.co.deanwild.materialshowcaseview;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.shape.CircleShape;
import uk.co.deanwild.materialshowcaseview.shape.RectangleShape;
import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;
import uk.co.deanwild.materialshowcaseview.target.ViewTarget;

public class MaterialShowcaseView extends FrameLayout implements View.OnTouchListener {
    private final List<IShowcaseListener> listeners = new ArrayList<>();
    private final TextView titleView;
    private final TextView contentView;
    private Target target;
    private Shape shape;
    private int shapePadding = 10;
    private int maskColour = Color.parseColor("#dd335075");
    private boolean dismissOnTouch = false;
    private boolean targetTouchable = false;
    private boolean dismissOnTargetTouch = true;
    private boolean shown = false;
    private Bitmap bitmap;
    private Paint eraser;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setOnTouchListener(this);
        setVisibility(INVISIBLE);
        titleView = new TextView(context);
        contentView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        contentView.setTextColor(Color.WHITE);
        FrameLayout box = new FrameLayout(context);
        box.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        box.addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // The text box always stays centred in the mask, unlike the library, which places it above
        // or below the target depending on where the target sits.
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setTarget(Target target) {
        this.target = target;
        if (target != null && shape != null) {
            shape.updateTarget(target);
        }
    }

    public Target getTarget() {
        return target;
    }

    public void setShape(Shape shape) {
        this.shape = shape;
    }

    public void addShowcaseListener(IShowcaseListener listener) {
        listeners.add(listener);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!shown || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (bitmap == null || bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas mask = new Canvas(bitmap);
        mask.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        mask.drawColor(maskColour);
        if (target != null && shape != null) {
            if (eraser == null) {
                eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
                eraser.setColor(0xFFFFFFFF);
                eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }
            shape.updateTarget(target);
            Point point = target.getPoint();
            shape.draw(mask, eraser, point.x, point.y, shapePadding);
        }
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP is acted on, and dismissOnTouch ignores touches on the target, whereas
        // the library reacts to every touch event and hides on dismissOnTouch wherever it lands; a
        // target touch here also hides when dismissOnTargetTouch is set (true by default) even if
        // targetTouchable is false, while the library checks dismissOnTargetTouch only for a
        // touchable target.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        boolean onTarget = target != null && target.getBounds().contains((int) event.getX(), (int) event.getY());
        if (onTarget && dismissOnTargetTouch) {
            hide();
        } else if (!onTarget && dismissOnTouch) {
            hide();
        }
        return !(onTarget && targetTouchable);
    }

    public boolean show(Activity activity) {
        if (shown) {
            return false;
        }
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The view turns visible and listeners hear of it at once, with none of the library's
        // fade-in.
        shown = true;
        setVisibility(VISIBLE);
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDisplayed(this);
        }
        return true;
    }

    public void hide() {
        if (!shown) {
            return;
        }
        // The view is removed at once, with none of the library's fade-out.
        shown = false;
        setVisibility(INVISIBLE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        for (IShowcaseListener listener : new ArrayList<>(listeners)) {
            listener.onShowcaseDismissed(this);
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;
        private final Activity activity;
        private boolean fullWidth = false;
        private int shapeType = 0;

        public Builder(Activity activity) {
            this.activity = activity;
            this.showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.setTarget(new ViewTarget(target));
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            showcaseView.titleView.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.contentView.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.targetTouchable = targetTouchable;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.maskColour = maskColour;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.addShowcaseListener(listener);
            return this;
        }

        public Builder setShape(Shape shape) {
            showcaseView.setShape(shape);
            return this;
        }

        public Builder withCircleShape() {
            shapeType = 0;
            return this;
        }

        public Builder withRectangleShape() {
            return withRectangleShape(false);
        }

        public Builder withRectangleShape(boolean fullWidth) {
            this.shapeType = 1;
            this.fullWidth = fullWidth;
            return this;
        }

        public Builder setShapePadding(int padding) {
            showcaseView.shapePadding = padding;
            return this;
        }

        public MaterialShowcaseView build() {
            if (showcaseView.shape == null) {
                Rect bounds = showcaseView.target != null ? showcaseView.target.getBounds() : new Rect();
                showcaseView.setShape(shapeType == 1 ? new RectangleShape(bounds, fullWidth) : new CircleShape());
                if (showcaseView.target != null) {
                    showcaseView.shape.updateTarget(showcaseView.target);
                }
            }
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            build().show(activity);
            return showcaseView;
        }
    }
}
