/*
 * Clips its drawing to a rounded rectangle the size of the view, using a radius given in dp. Until
 * a radius above zero is set, it draws exactly like a plain ImageView.
 */
package com.zalbenex.cidian.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose corners are cut round.
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float radius;

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The corner radius in dp; 0 draws square corners. */
    public void setRectAdius(float radius) {
        // dp is converted to pixels by the screen density; for example, a radius of 8 on a density
        // 2.0 screen gives 16 px.
        this.radius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radius > 0) {
            // The rectangle and path are rebuilt on every draw, so a change in the view's size is
            // picked up.
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, radius, radius, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
