/*
 * Fills Fyempty.mTopBar from the view tree when it is constructed, and nulls it in unbind. A
 * second unbind throws IllegalStateException, because the first call clears target.
 */
package com.rallera.chj.myexam2019.FYemptymb;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Fyempty_ViewBinding implements Unbinder {
  private Fyempty target;

  public Fyempty_ViewBinding(Fyempty target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    Fyempty target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
