package com.zalbenex.cidian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalbenex.cidian.ui.home.model.DailyWordInfo;

import java.util.List;

/**
 * Lays the pieces of a word out in one row, vertically centred. Up to ten pieces sit side by
 * side; past ten each piece overlaps the one before it, so long words stay short.
 */
public class PileView extends ViewGroup {
    private static final int OVERLAP = 26;
    private int overlap;

    public PileView(Context context) {
        super(context);
    }

    public PileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the pieces about to be added (type 1 the home banner, 2 the word page) and sets the
     * overlap from their count.
     */
    public void setChildCounts(List<DailyWordInfo> items, int type) {
        overlap = items.size() > 10 ? OVERLAP : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = getPaddingLeft() + getPaddingRight();
        int height = 0;
        int shown = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            width += child.getMeasuredWidth() - (shown++ > 0 ? overlap : 0);
            height = Math.max(height, child.getMeasuredHeight());
        }
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        int inner = b - t - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int y = getPaddingTop() + (inner - h) / 2;
            child.layout(x, y, x + w, y + h);
            x += w - overlap;
        }
    }
}
