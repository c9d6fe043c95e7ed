/*
 * Assigns each view that the activity's @BindView fields declare, looked up by id in source, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or has another
 * type, and its message names the field.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bin.david.form.core.SmartTable;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import lecho.lib.hellocharts.view.ColumnChartView;

public class Fytjshuju_ViewBinding implements Unbinder {
  private Fytjshuju target;

  public Fytjshuju_ViewBinding(Fytjshuju target, View source) {
    this.target = target;

    target.BtExit = Utils.findRequiredViewAsType(source, R.id.BtExit, "field 'BtExit'", BootstrapButton.class);
    target.mytable = Utils.findRequiredViewAsType(source, R.id.mytable, "field 'mytable'", SmartTable.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", ColumnChartView.class);
  }

  @Override
  public void unbind() {
    Fytjshuju target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.BtExit = null;
    target.mytable = null;
    target.mTopBar = null;
    target.lineChart = null;
  }
}
