/*
 * Connects SetKaiShiDate's four annotated views to its fields. ButterKnife.bind(activity)
 * constructs this class with the window's decor view, and unbind clears the same fields.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SetKaiShiDate_ViewBinding implements Unbinder {
  private SetKaiShiDate target;

  public SetKaiShiDate_ViewBinding(SetKaiShiDate target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from source or the
    // view has another type, so a layout mismatch surfaces here rather than as a later null.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.addBrithBrith = Utils.findRequiredViewAsType(source, R.id.add_brith_brith, "field 'addBrithBrith'", Button.class);
    target.addBrith = Utils.findRequiredViewAsType(source, R.id.add_brith, "field 'addBrith'", Button.class);
    target.btSave = Utils.findRequiredViewAsType(source, R.id.btSave, "field 'btSave'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    SetKaiShiDate target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTopBar = null;
    target.addBrithBrith = null;
    target.addBrith = null;
    target.btSave = null;
  }
}
