/*
 * A HorizontalScrollView for use inside a vertically scrolling parent. While intercepting, it
 * compares how far the finger has moved from its DOWN position. If the move is at least as
 * horizontal as vertical, it tells its ancestors to stop intercepting and claims the gesture.
 * Otherwise it uses the result from the superclass.
 */
package com.zalbenex.cidian.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class MyHorizontalScollView extends HorizontalScrollView{
    private float lastX;
    private float lastY;

    public MyHorizontalScollView(Context context) {
        super(context);
    }

    public MyHorizontalScollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHorizontalScollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //解决思路，所有点击事件保持原样，当横向尝试滑动时 禁止父控件列表竖向滑动保证模块可以横滑
        boolean flag = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://按下时记录位置
                lastX = ev.getX();
                lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE://滑动时计算横竖滑动
                float disX = Math.abs(ev.getX() - lastX);
                float disY = Math.abs(ev.getY() - lastY);

                // Ties count as horizontal. From DOWN at (0,0), a move to (5,5) is claimed, while
                // a move to (3,8) falls back to the superclass result.
                if ((disX > 0 || disY > 0) && disX >= disY) {//判断是横向滑动就请父控件停止拦截
                    // The request goes up through the parents, so a vertical list above stops
                    // taking this gesture.
                    requestDisallowInterceptTouchEvent(true);
                    flag = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // On release it never intercepts, so a tap's ACTION_UP still reaches the child
                // under the finger.
                flag = false;
                break;
        }
        return flag;
    }
}
