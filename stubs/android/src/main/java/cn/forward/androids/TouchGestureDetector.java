// Stands in for the androids library's TouchGestureDetector (cn.forward.androids), as the Doodle stand-in uses it.
package cn.forward.androids;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** Turns one finger's touches into a tap or a scroll (begin, moves, end) for its listener. */
public class TouchGestureDetector {
    private final IOnTouchGestureListener listener;
    private final int touchSlop;
    private MotionEvent down;
    private float lastX, lastY;
    private boolean scrolling;

    public TouchGestureDetector(Context context, IOnTouchGestureListener listener) {
        this.listener = listener;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * This stub tracks only one finger and reports just taps and scrolls, unlike the androids
     * library's detector, which also gives its listener pinch-scale gestures, flings, long presses
     * and double taps.
     */
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (down != null) down.recycle();
                down = MotionEvent.obtain(event);
                lastX = event.getX();
                lastY = event.getY();
                scrolling = false;
                return listener.onDown(event);
            case MotionEvent.ACTION_MOVE:
                if (down == null) return false;
                float dx = lastX - event.getX(), dy = lastY - event.getY();
                if (!scrolling) {
                    if (Math.hypot(event.getX() - down.getX(), event.getY() - down.getY()) < touchSlop) return true;
                    scrolling = true;
                    listener.onScrollBegin(down);
                }
                lastX = event.getX();
                lastY = event.getY();
                return listener.onScroll(down, event, dx, dy);
            case MotionEvent.ACTION_UP:
                if (scrolling) listener.onScrollEnd(event);
                else if (down != null) listener.onSingleTapUp(event);
                scrolling = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (scrolling) listener.onScrollEnd(event);
                scrolling = false;
                return true;
        }
        return false;
    }

    public interface IOnTouchGestureListener {
        boolean onDown(MotionEvent e);

        void onScrollBegin(MotionEvent e);

        boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        void onScrollEnd(MotionEvent e);

        boolean onSingleTapUp(MotionEvent e);
    }
}
