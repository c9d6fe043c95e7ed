/*
 * Fills Mybuy's top bar and two button fields from the inflated view by id, and clears them on
 * unbind.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Mybuy_ViewBinding implements Unbinder {
  private Mybuy target;

  public Mybuy_ViewBinding(Mybuy target, View source) {
    this.target = target;

    // A lookup fails, naming the quoted field, if its id is absent or the view has another type.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.concentus = Utils.findRequiredViewAsType(source, R.id.concentus, "field 'concentus'", BootstrapButton.class);
    target.showorhide = Utils.findRequiredViewAsType(source, R.id.showorhide, "field 'showorhide'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Mybuy target = this.target;
    // Calling unbind a second time throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.concentus = null;
    target.showorhide = null;
  }
}
