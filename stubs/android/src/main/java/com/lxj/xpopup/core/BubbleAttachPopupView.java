// Stands in for the app maker's changed XPopup library (com.lxj.xpopup).
package com.lxj.xpopup.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A popup in a rounded bubble placed below the builder's atView (above it when there is no
 * room below), centred on it and moved by offsetX / offsetY.
 */
public class BubbleAttachPopupView extends BasePopupView {
    private final GradientDrawable bubble = new GradientDrawable();

    public BubbleAttachPopupView(Context context) {
        super(context);
        bubble.setColor(0xFFFFFFFF);
        bubble.setCornerRadius(6 * context.getResources().getDisplayMetrics().density);
    }

    public void setBubbleBgColor(int color) {
        bubble.setColor(color);
    }

    public void setBubbleRadius(int radius) {
        bubble.setCornerRadius(radius);
    }

    @Override
    View wrapContent(View impl) {
        // This stub's bubble is a plain rounded rectangle. XPopup's bubble also draws an arrow
        // pointing at atView.
        FrameLayout frame = new FrameLayout(getContext());
        frame.setBackground(bubble);
        frame.addView(impl);
        frame.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                atView == null ? Gravity.CENTER : Gravity.TOP | Gravity.START));
        return frame;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (atView == null || content == null) return;
        int[] at = new int[2], me = new int[2];
        atView.getLocationInWindow(at);
        getLocationInWindow(me);
        int w = content.getMeasuredWidth(), h = content.getMeasuredHeight();
        int x = at[0] - me[0] + (atView.getWidth() - w) / 2 + offsetX;
        int y = at[1] - me[1] + atView.getHeight() + offsetY;
        if (y + h > getHeight()) y = at[1] - me[1] - h - offsetY;
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, y);
        content.layout(x, y, x + w, y + h);
    }
}
