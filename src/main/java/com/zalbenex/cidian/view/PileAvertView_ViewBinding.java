/*
 * Connects the pile_view child to PileAvertView.pileView when the view binds itself, failing if
 * that view is missing, and sets the reference back to null on unbind, which throws
 * IllegalStateException if called twice.
 */
package com.zalbenex.cidian.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalbenex.cidian.R;

public class PileAvertView_ViewBinding implements Unbinder {
  private PileAvertView target;

  public PileAvertView_ViewBinding(PileAvertView target) {
    this(target, target);
  }

  public PileAvertView_ViewBinding(PileAvertView target, View source) {
    this.target = target;

    target.pileView = Utils.findRequiredViewAsType(source, R.id.pile_view, "field 'pileView'", PileView.class);
  }

  @Override
  public void unbind() {
    PileAvertView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pileView = null;
  }
}
