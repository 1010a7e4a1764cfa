/*
 * A RecyclerView that returns false from both onTouchEvent and onInterceptTouchEvent, so it never
 * takes a gesture away from its children and never consumes one itself. Touches still reach its
 * child views, but its own touch scrolling is switched off. Each constructor calls init after the
 * matching super constructor.
 */
package com.zalbenex.cidian.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConflictRecyclerView extends RecyclerView {

    public ConflictRecyclerView(Context context) {
        super(context);
        init();
    }

    public ConflictRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ConflictRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private List<String> getBanner() {
        List<String> list = new ArrayList<>();
        list.add("ParentView item 0");
        list.add("ParentView item 1");
        list.add("ParentView item 2");
        return list;
    }

    private void init() {

    }

    /**
     * Returning false for ACTION_DOWN means this view gets no more events of that gesture, so the
     * touch passes back up to the parent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Never intercepting means child items keep every gesture that starts on them.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
