/*
 * Butter Knife binding for UIMainBottomDialog. All three TextViews are required, so a layout
 * without tv_mine, tv_pinyin or tv_cancel makes construction throw.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

/**
 * Assigns the dialog's three view fields from source by id, and clears them in unbind.
 */
public class UIMainBottomDialog_ViewBinding implements Unbinder {
  private UIMainBottomDialog target;

  public UIMainBottomDialog_ViewBinding(UIMainBottomDialog target, View source) {
    this.target = target;

    target.tv_mine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tv_mine'", TextView.class);
    target.tv_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_pinyin, "field 'tv_pinyin'", TextView.class);
    // setOnCancelListener uses tvCancel, so it must be called after this binding and before unbind
    // nulls the field.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    UIMainBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a second unbind into the exception above.
    this.target = null;

    target.tv_mine = null;
    target.tv_pinyin = null;
    target.tvCancel = null;
  }
}
