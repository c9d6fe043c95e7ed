/*
 * Assigns each of the settings screen's bound fields from the inflated view by id and type, and
 * nulls them all on unbind. It runs during ButterKnife.bind in onCreate, before the setup and
 * restore methods touch these fields.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.angmarch.views.NiceSpinner;

public class MySetParam_ViewBinding implements Unbinder {
  private MySetParam target;

  /**
   * Each lookup passes its field name as text, which ButterKnife puts in the error when the id is
   * missing or the view has another type.
   */
  public MySetParam_ViewBinding(MySetParam target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.num1 = Utils.findRequiredViewAsType(source, R.id.num1, "field 'num1'", BootstrapEditText.class);
    target.num2 = Utils.findRequiredViewAsType(source, R.id.num2, "field 'num2'", BootstrapEditText.class);
    target.basketball = Utils.findRequiredViewAsType(source, R.id.basketball, "field 'basketball'", RadioButton.class);
    target.tableTenis = Utils.findRequiredViewAsType(source, R.id.table_tenis, "field 'tableTenis'", RadioButton.class);
    target.hobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'hobby'", RadioGroup.class);
    target.fanshi = Utils.findRequiredViewAsType(source, R.id.fanshi, "field 'fanshi'", LinearLayout.class);
    target.btsave = Utils.findRequiredViewAsType(source, R.id.btsave, "field 'btsave'", BootstrapButton.class);
    target.cmbClass = Utils.findRequiredViewAsType(source, R.id.cmbClass, "field 'cmbClass'", NiceSpinner.class);
  }

  @Override
  public void unbind() {
    MySetParam target = this.target;
    // unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.num1 = null;
    target.num2 = null;
    target.basketball = null;
    target.tableTenis = null;
    target.hobby = null;
    target.fanshi = null;
    target.btsave = null;
    target.cmbClass = null;
  }
}
