/*
 * Fills the three @BindView fields of the activity from source by id, throwing if any view is
 * missing or has another type, and sets them back to null on unbind.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Fyuserxiyi_ViewBinding implements Unbinder {
  private Fyuserxiyi target;

  public Fyuserxiyi_ViewBinding(Fyuserxiyi target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.memo1 = Utils.findRequiredViewAsType(source, R.id.memo1, "field 'memo1'", TextView.class);
    target.showorhide = Utils.findRequiredViewAsType(source, R.id.showorhide, "field 'showorhide'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Fyuserxiyi target = this.target;
    // The first unbind nulls target, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.memo1 = null;
    target.showorhide = null;
  }
}
