/*
 * Connects FyJiFenMingXi's top bar and SmartTable fields to the layout's topbar and mytable views,
 * failing if either is missing or of another type. unbind releases both once, and a second call
 * throws.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bin.david.form.core.SmartTable;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FyJiFenMingXi_ViewBinding implements Unbinder {
  private FyJiFenMingXi target;

  public FyJiFenMingXi_ViewBinding(FyJiFenMingXi target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.mytable = Utils.findRequiredViewAsType(source, R.id.mytable, "field 'mytable'", SmartTable.class);
  }

  @Override
  public void unbind() {
    FyJiFenMingXi target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind trips the guard above.
    this.target = null;

    target.mTopBar = null;
    target.mytable = null;
  }
}
