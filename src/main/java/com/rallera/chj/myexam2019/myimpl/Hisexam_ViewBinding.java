/*
 * Fills the list screen's topbar and list fields from the inflated view by id, and clears them on
 * unbind.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Hisexam_ViewBinding implements Unbinder {
  private Hisexam target;

  public Hisexam_ViewBinding(Hisexam target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    Hisexam target = this.target;
    // A second unbind fails here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.lv = null;
  }
}
