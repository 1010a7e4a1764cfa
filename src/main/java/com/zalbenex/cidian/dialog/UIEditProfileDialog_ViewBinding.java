/*
 * Fills the @BindView fields of UIEditProfileDialog from a view tree and clears them again. The
 * constructor looks up each id in source and throws if a view is missing or of the wrong type.
 * unbind nulls the same fields and may run only once.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

public class UIEditProfileDialog_ViewBinding implements Unbinder {
  private UIEditProfileDialog target;

  public UIEditProfileDialog_ViewBinding(UIEditProfileDialog target, View source) {
    this.target = target;

    // The description string names the field in the exception raised when its view is missing or
    // mistyped.
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", EditText.class);
    target.ed_mine_Phone_number = Utils.findRequiredViewAsType(source, R.id.ed_mine_Phone_number, "field 'ed_mine_Phone_number'", EditText.class);
    target.ed_email = Utils.findRequiredViewAsType(source, R.id.ed_email, "field 'ed_email'", EditText.class);
    target.tv_comfirm = Utils.findRequiredViewAsType(source, R.id.tv_comfirm, "field 'tv_comfirm'", TextView.class);
    target.iv_mine_image = Utils.findRequiredViewAsType(source, R.id.iv_mine_image, "field 'iv_mine_image'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    UIEditProfileDialog target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_name = null;
    target.ed_mine_Phone_number = null;
    target.ed_email = null;
    target.tv_comfirm = null;
    target.iv_mine_image = null;
    target.ivClose = null;
  }
}
