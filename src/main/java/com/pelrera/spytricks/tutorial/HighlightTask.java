/*
 * Defers one tutorial step's drawing by being posted to the page layout. When it runs, it first
 * dims the overlay with a cutout around the target view, then adds that step's tooltip text. All
 * arguments are held in final fields, so the posted work uses the values captured when it was
 * created, while the overlay's and target's sizes and positions are read only when it runs.
 */
package com.pelrera.spytricks.tutorial;

import android.view.View;
import android.widget.FrameLayout;

import com.pelrera.spytricks.enums.Edge;
import com.pelrera.spytricks.enums.Shape;

final class HighlightTask implements Runnable {

    private final UnmaskerTutorialPagerAdapter adapter;
    private final View targetView;
    private final FrameLayout overlay;
    private final Shape shape;
    private final int stepIndex;
    private final Edge position;
    private final int marginX;
    private final int marginY;

    private HighlightTask(UnmaskerTutorialPagerAdapter adapter,
                          View targetView,
                          FrameLayout overlay,
                          Shape shape,
                          int stepIndex,
                          Edge position,
                          int marginX,
                          int marginY) {
        this.adapter = adapter;
        this.targetView = targetView;
        this.overlay = overlay;
        this.shape = shape;
        this.stepIndex = stepIndex;
        this.position = position;
        this.marginX = marginX;
        this.marginY = marginY;
    }

    public static Runnable create(UnmaskerTutorialPagerAdapter adapter,
                                  View targetView,
                                  FrameLayout overlay,
                                  Shape shape,
                                  int stepIndex,
                                  Edge position,
                                  int marginX,
                                  int marginY) {
        return new HighlightTask(adapter, targetView, overlay, shape, stepIndex, position, marginX, marginY);
    }

    @Override
    public void run() {
        // The highlight margin is fixed at zero, so the cutout matches the target's bounds
        // exactly.
        adapter.drawHighlight(targetView, overlay, shape, 0);
        // stepIndex picks the tip from tutorialTexts; marginX is passed on as the tooltip's
        // gravity and marginY as its lift.
        adapter.addTooltip(targetView, overlay, adapter.tutorialTexts[stepIndex], position, marginX, marginY);
    }
}
