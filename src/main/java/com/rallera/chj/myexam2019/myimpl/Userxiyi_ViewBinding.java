/*
 * Binds Userxiyi's top bar and showorhide button from the layout when ButterKnife.bind runs, and
 * nulls both fields on unbind. A missing id or wrong view type fails at bind time with the quoted
 * field name.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Userxiyi_ViewBinding implements Unbinder {
  private Userxiyi target;

  public Userxiyi_ViewBinding(Userxiyi target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.showorhide = Utils.findRequiredViewAsType(source, R.id.showorhide, "field 'showorhide'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Userxiyi target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.showorhide = null;
  }
}
