// Stands in for the youth banner library 2.x (com.youth.banner).
package com.youth.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.youth.banner.config.IndicatorConfig;

/** A row of dots, one per page; the current page's dot has the selected colour and width. */
public class CircleIndicator extends View implements Indicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IndicatorConfig config = new IndicatorConfig();
    private int count, current;

    public CircleIndicator(Context context) {
        super(context);
    }

    @Override
    public View getIndicatorView() {
        return this;
    }

    @Override
    public void setIndicatorConfig(IndicatorConfig config) {
        this.config = config;
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageChanged(int count, int currentPosition) {
        this.count = count;
        this.current = currentPosition;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 1 ? 0 : (count - 1) * (config.normalWidth + config.space) + config.selectedWidth;
        int height = count <= 1 ? 0 : Math.max(config.normalWidth, config.selectedWidth);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 1) return;
        float x = 0, cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            int w = i == current ? config.selectedWidth : config.normalWidth;
            paint.setColor(i == current ? config.selectedColor : config.normalColor);
            canvas.drawCircle(x + w / 2f, cy, w / 2f, paint);
            x += w + config.space;
        }
    }
}
