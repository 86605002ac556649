/*
 * Draws a rectangular highlight for a MaterialShowcaseView target, sized from the target's bounds
 * and widened by four fixed paddings. updateTarget reads the bounds and rebuilds highlightRect
 * centred on the origin; draw then shifts that rect to the given left and top. Because
 * highlightRect is only created in updateTarget, updateTarget has to be called before the first
 * draw.
 */
package com.pelrera.spytricks.gui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import uk.co.deanwild.materialshowcaseview.shape.Shape;
import uk.co.deanwild.materialshowcaseview.target.Target;

public class HighlightRectDrawable implements Shape {
    /**
     * Start as the constructor's values and are replaced by the target's bounds on every
     * updateTarget.
     */
    private int height, width;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    /**
     * Centred on (0, 0); draw offsets a copy rather than this rect.
     */
    private RectF highlightRect;

    public HighlightRectDrawable(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    private void updateRect() {
        // Integer halves, so an odd size loses a pixel: width 101 gives -50..50, i.e. a rect 100
        // wide. With width 100, height 40, left 200, top 300 and padding 8 on every side, draw
        // paints (142, 272, 258, 328).
        highlightRect = new RectF(-width / 2, -height / 2, width / 2, height / 2);
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public void draw(Canvas canvas, Paint glowingPaint, int left, int top, int size) {
        // A zero width or height makes the rect empty, so nothing is drawn for a target with no
        // size.
        if (!highlightRect.isEmpty()) {
            // Shifts the rect by left and top and widens it by the four paddings, leaving
            // highlightRect as it is for the next draw.
            RectF drawnRect = new RectF(highlightRect.left + left - paddingLeft, highlightRect.top + top - paddingTop, highlightRect.right + left + paddingRight, highlightRect.bottom + top + paddingBottom);
            canvas.drawRect(drawnRect, glowingPaint);
        }
    }

    @Override
    public void updateTarget(Target orbSprite) {
        // The rect is rebuilt from these bounds on every call, so a target that has been resized
        // or moved is picked up the next time this runs.
        Rect bound = orbSprite.getBounds();

        this.height = bound.height();
        this.width = bound.width();

        updateRect();
    }
}
