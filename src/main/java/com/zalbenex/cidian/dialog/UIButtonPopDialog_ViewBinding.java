/*
 * Butter Knife binding for UIButtonPopDialog. The constructor looks up each id in source and casts
 * it, and it throws if a view is missing or has another type. unbind puts the dialog back to its
 * unbound state.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

/**
 * Assigns the dialog's five view fields from source by id, and clears them in unbind.
 */
public class UIButtonPopDialog_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a second unbind finds it null and throws.
   */
  private UIButtonPopDialog target;

  public UIButtonPopDialog_ViewBinding(UIButtonPopDialog target, View source) {
    this.target = target;

    // The quoted field name only appears in the exception message when the id is missing or the
    // view has the wrong type.
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    UIButtonPopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so a repeated unbind fails at the check above instead of
    // clearing again.
    this.target = null;

    target.tvCancel = null;
    target.tvConfirm = null;
    target.tv_message = null;
    target.tv_title = null;
    target.iv_image = null;
  }
}
