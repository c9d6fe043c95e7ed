/*
 * Binds the controller's top bar from an inflated view tree and later clears it.
 * findRequiredViewAsType fails when the topbar id is missing or holds another view type.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HomeController_ViewBinding implements Unbinder {
  private HomeController target;

  public HomeController_ViewBinding(HomeController target, View view) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
  }
}
