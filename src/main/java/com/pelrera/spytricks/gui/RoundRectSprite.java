package com.pelrera.spytricks.gui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;

public class RoundRectSprite
    implements Shape
{

    private RectF shapeRect;
    private int width;
    private int height;
    private int radius;

    public RoundRectSprite(int width, int height, int radius)
    {
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    // Centres the rect on the origin
    private void updateRect()
    {
        // Integer division: a width of 7 gives left -3 and right 3, so an odd size loses one
        // pixel.
        shapeRect = new RectF(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public int getHeight()
    {
        return height;
    }

    // Moves the rect by (x, y) and stretches it vertically by twice the offset on each side
    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y, int offset)
    {
        if(!shapeRect.isEmpty())
        {
            // The moved rect is kept local, so each draw starts from the centred rect. Two draws
            // with x = 5 both leave it 5 to the right.
            RectF drawRect = new RectF(shapeRect.left + (float)x, (shapeRect.top + (float)y) - (float)(offset * 2), shapeRect.right + (float)x, shapeRect.bottom + (float)y + (float)(offset * 2));
            canvas.drawRoundRect(drawRect, radius, radius, paint);
        }
    }

    /**
     * Takes its size from the target's bounds and rebuilds the rect, which drops any earlier
     * shifts.
     */
    @Override
    public void updateTarget(Target target)
    {
        Rect rect = target.getBounds();
        height = rect.height();
        width = rect.width();
        updateRect();
    }
}
