// Stands in for the app maker's changed XPopup library (com.lxj.xpopup).
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.View;

/** A popup centred over the activity. Every way of closing it is also reported to listener.onDismiss. */
public class CenterPopupView extends BasePopupView {
    protected OnViewClickedListener listener;

    public CenterPopupView(Context context) {
        super(context);
    }

    public void setOnViewClickedListener(OnViewClickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (listener != null) listener.onDismiss();
    }

    public interface OnViewClickedListener {
        void onConfirm(BasePopupView popupView, View view);

        void onDismiss();
    }
}
