// Stand-in for MaterialShowcaseView (not served by Maven Central): uk.co.deanwild.materialshowcaseview.shape.RectangleShape.
package uk.co.deanwild.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import uk.co.deanwild.materialshowcaseview.target.Target;

public class RectangleShape implements Shape {
    private final boolean fullWidth;
    private int width;
    private int height;
    private Rect rect = new Rect();

    public RectangleShape(Rect bounds, boolean fullWidth) {
        this.fullWidth = fullWidth;
        setSize(bounds);
    }

    private void setSize(Rect bounds) {
        height = bounds.height();
        width = fullWidth ? Integer.MAX_VALUE : bounds.width();
        rect = new Rect(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int padding) {
        if (!rect.isEmpty()) {
            canvas.drawRect(rect.left + x - padding, rect.top + y - padding, rect.right + x + padding,
                    rect.bottom + y + padding, paint);
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void updateTarget(Target target) {
        setSize(target.getBounds());
    }
}
