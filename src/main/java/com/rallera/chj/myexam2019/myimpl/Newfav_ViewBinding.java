/*
 * Connects a Newfav screen to its layout: the constructor finds the top bar, the expandable list
 * and the clear button by id and stores them in target, failing if any is missing or of another
 * type. unbind works once, then nulls those three fields.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Newfav_ViewBinding implements Unbinder {
  private Newfav target;

  public Newfav_ViewBinding(Newfav target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.list, "field 'lv'", ExpandableListView.class);
    target.wasetClearallBtn = Utils.findRequiredViewAsType(source, R.id.waset_clearall_btn, "field 'wasetClearallBtn'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Newfav target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw at the check above.
    this.target = null;

    target.mTopBar = null;
    target.lv = null;
    target.wasetClearallBtn = null;
  }
}
