/*
 * Fills the @BindView fields of UIFormationPopDialog, including the RecyclerView and the
 * RelativeLayout close control, and clears them on unbind. Each id is looked up in source with a
 * type check. A missing or mistyped view raises an exception that names the field.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

public class UIFormationPopDialog_ViewBinding implements Unbinder {
  private UIFormationPopDialog target;

  public UIFormationPopDialog_ViewBinding(UIFormationPopDialog target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_name2 = Utils.findRequiredViewAsType(source, R.id.tv_name2, "field 'tv_name2'", TextView.class);
    target.tv_name3 = Utils.findRequiredViewAsType(source, R.id.tv_name3, "field 'tv_name3'", TextView.class);
    target.tv_name4 = Utils.findRequiredViewAsType(source, R.id.tv_name4, "field 'tv_name4'", TextView.class);
    target.iv_formation = Utils.findRequiredViewAsType(source, R.id.iv_formation, "field 'iv_formation'", ImageView.class);
    // iv_delete is bound as a RelativeLayout, so the view with that id in the layout must be one.
    target.iv_delete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'iv_delete'", RelativeLayout.class);
    target.wordRecyclerView = Utils.findRequiredViewAsType(source, R.id.wordRecyclerView, "field 'wordRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UIFormationPopDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws IllegalStateException instead
    // of nulling the fields again.
    this.target = null;

    target.tv_name = null;
    target.tv_name2 = null;
    target.tv_name3 = null;
    target.tv_name4 = null;
    target.iv_formation = null;
    target.iv_delete = null;
    target.wordRecyclerView = null;
  }
}
