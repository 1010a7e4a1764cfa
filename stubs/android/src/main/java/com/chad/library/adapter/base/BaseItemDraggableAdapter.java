// Stands in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base).
package com.chad.library.adapter.base;

import java.util.List;

/** The app uses none of the drag API, so this is the plain adapter under another name. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {
    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
