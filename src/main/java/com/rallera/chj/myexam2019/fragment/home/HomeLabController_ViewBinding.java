/*
 * Extends the base binding: the super constructor binds the top bar first, then the three profile
 * views are found in the same tree. view1 is taken as a plain View.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;

public class HomeLabController_ViewBinding extends HomeController_ViewBinding {
  private HomeLabController target;

  public HomeLabController_ViewBinding(HomeLabController target, View view) {
    super(target, view);
    this.target = target;

    target.view1 = Utils.findRequiredView(view, R.id.info_qzone_mail, "field 'view1'");
    target.editname = Utils.findRequiredViewAsType(view, R.id.usname, "field 'editname'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(view, R.id.jifen, "field 'jifen'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeLabController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view1 = null;
    target.editname = null;
    target.jifen = null;

    // Own fields are cleared before super.unbind, which clears the top bar and throws if called
    // twice.
    super.unbind();
  }
}
