/*
 * Butter Knife binding for UIShareDialog. The two network entries and cancel are required views,
 * so a layout missing any of them makes construction throw.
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
public class UIShareDialog_ViewBinding implements Unbinder {
  private UIShareDialog target;

  public UIShareDialog_ViewBinding(UIShareDialog target, View source) {
    this.target = target;

    target.tv_twitter = Utils.findRequiredViewAsType(source, R.id.tv_twitter, "field 'tv_twitter'", TextView.class);
    target.tv_facebook = Utils.findRequiredViewAsType(source, R.id.tv_facebook, "field 'tv_facebook'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    UIShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind fail at the check above.
    this.target = null;

    target.tv_twitter = null;
    target.tv_facebook = null;
    target.tvCancel = null;
  }
}
