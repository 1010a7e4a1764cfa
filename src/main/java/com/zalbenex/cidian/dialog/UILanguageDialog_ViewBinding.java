/*
 * Butter Knife binding for UILanguageDialog's one RecyclerView; the lookup throws if
 * languageRecyclerView is missing or is not a RecyclerView.
 */
package com.zalbenex.cidian.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

/**
 * Assigns the dialog's view field from source by id, and clears it in unbind.
 */
public class UILanguageDialog_ViewBinding implements Unbinder {
  private UILanguageDialog target;

  public UILanguageDialog_ViewBinding(UILanguageDialog target, View source) {
    this.target = target;

    target.languageRecyclerView = Utils.findRequiredViewAsType(source, R.id.languageRecyclerView, "field 'languageRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UILanguageDialog target = this.target;
    // target is nulled before the field, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.languageRecyclerView = null;
  }
}
