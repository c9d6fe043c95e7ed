/*
 * Looks up the top bar and list of Newzj in the given root view and assigns them to its fields.
 * unbind nulls both fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Newzj_ViewBinding implements Unbinder {
  private Newzj target;

  public Newzj_ViewBinding(Newzj target, View source) {
    this.target = target;

    // Fails with an error naming the field when the id is missing or the view type differs.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    Newzj target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.lv = null;
  }
}
