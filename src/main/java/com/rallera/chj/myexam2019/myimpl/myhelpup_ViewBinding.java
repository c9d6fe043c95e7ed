/*
 * Looks up myhelpup's top bar and showorhide button in source when ButterKnife.bind runs and
 * assigns them to the activity's fields. unbind nulls both and throws if called twice.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class myhelpup_ViewBinding implements Unbinder {
  private myhelpup target;

  public myhelpup_ViewBinding(myhelpup target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.showorhide = Utils.findRequiredViewAsType(source, R.id.showorhide, "field 'showorhide'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    myhelpup target = this.target;
    // target is nulled on the first unbind, so this detects a repeat.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.showorhide = null;
  }
}
