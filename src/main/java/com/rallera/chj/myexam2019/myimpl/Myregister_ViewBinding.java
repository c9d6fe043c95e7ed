/*
 * Connects a Myregister screen to its inflated layout. The constructor finds each required view by
 * id in source, checks its widget type and stores it in the matching field, throwing if an id is
 * absent or has another type. unbind nulls the stored target first, so a second call throws, and
 * then clears every view field.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Myregister_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind.
   */
  private Myregister target;

  public Myregister_ViewBinding(Myregister target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", BootstrapEditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", BootstrapEditText.class);
    target.pass1 = Utils.findRequiredViewAsType(source, R.id.pass1, "field 'pass1'", BootstrapEditText.class);
    target.pass2 = Utils.findRequiredViewAsType(source, R.id.pass2, "field 'pass2'", BootstrapEditText.class);
    target.tel = Utils.findRequiredViewAsType(source, R.id.tel, "field 'tel'", BootstrapEditText.class);
    target.tbweixinhao = Utils.findRequiredViewAsType(source, R.id.tbweixinhao, "field 'tbweixinhao'", BootstrapEditText.class);
    target.tbtuijianren = Utils.findRequiredViewAsType(source, R.id.tbtuijianren, "field 'tbtuijianren'", BootstrapEditText.class);
    // Both buttons must exist in the layout; Myregister attaches its commit and clear listeners to
    // these fields right after binding.
    target.btCommit = Utils.findRequiredViewAsType(source, R.id.btCommit, "field 'btCommit'", BootstrapButton.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.btClear, "field 'btClear'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Myregister target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.mTopBar = null;
    target.username = null;
    target.email = null;
    target.pass1 = null;
    target.pass2 = null;
    target.tel = null;
    target.tbweixinhao = null;
    target.tbtuijianren = null;
    target.btCommit = null;
    target.btClear = null;
  }
}
