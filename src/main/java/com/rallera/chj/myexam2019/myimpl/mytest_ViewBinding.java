/*
 * Looks up four required child views of a mytest screen in the given source view, casts each to
 * its declared widget type and stores it in the target's fields; unbind later nulls those same
 * fields.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class mytest_ViewBinding implements Unbinder {
  private mytest target;

  public mytest_ViewBinding(mytest target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.fillText = Utils.findRequiredViewAsType(source, R.id.fillText, "field 'fillText'", FillTextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tvFills = Utils.findRequiredViewAsType(source, R.id.tv_fills, "field 'tvFills'", TextView.class);
  }

  @Override
  public void unbind() {
    mytest target = this.target;
    // A second unbind finds the target already nulled and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.fillText = null;
    target.btn = null;
    target.tvFills = null;
  }
}
