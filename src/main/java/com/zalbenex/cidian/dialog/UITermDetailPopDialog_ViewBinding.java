/*
 * Butter Knife binding for UITermDetailPopDialog. The title, description and content TextViews and
 * the close layout are required, so a layout that lacks one makes construction throw.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

/**
 * Assigns the dialog's four view fields from source by id, and clears them in unbind.
 */
public class UITermDetailPopDialog_ViewBinding implements Unbinder {
  private UITermDetailPopDialog target;

  public UITermDetailPopDialog_ViewBinding(UITermDetailPopDialog target, View source) {
    this.target = target;

    target.tv_term_title = Utils.findRequiredViewAsType(source, R.id.tv_term_title, "field 'tv_term_title'", TextView.class);
    target.tv_term_description = Utils.findRequiredViewAsType(source, R.id.tv_term_description, "field 'tv_term_description'", TextView.class);
    target.tv_term_content = Utils.findRequiredViewAsType(source, R.id.tv_term_content, "field 'tv_term_content'", TextView.class);
    // Bound as a RelativeLayout, so the layout's view with this id must be one or cast to one.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UITermDetailPopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first, so a repeated unbind throws instead of clearing twice.
    this.target = null;

    target.tv_term_title = null;
    target.tv_term_description = null;
    target.tv_term_content = null;
    target.iv_delete = null;
  }
}
