/*
 * Fills five view fields of the mytestpic screen from the given source view, each through a
 * required lookup cast to its widget type. unbind nulls them so the screen's views can be
 * released, and it throws if called a second time.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class mytestpic_ViewBinding implements Unbinder {
  private mytestpic target;

  /**
   * A missing id or a view of another type makes the lookup throw, so the layout must contain all
   * five ids.
   */
  public mytestpic_ViewBinding(mytestpic target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", Button.class);
    target.tvFills = Utils.findRequiredViewAsType(source, R.id.tv_fills, "field 'tvFills'", TextView.class);
    target.showorhide = Utils.findRequiredViewAsType(source, R.id.showorhide, "field 'showorhide'", BootstrapButton.class);
    target.myimage = Utils.findRequiredViewAsType(source, R.id.myimage, "field 'myimage'", ImageView.class);
  }

  @Override
  public void unbind() {
    mytestpic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopBar = null;
    target.btn = null;
    target.tvFills = null;
    target.showorhide = null;
    target.myimage = null;
  }
}
