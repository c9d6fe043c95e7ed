/*
 * Connects Form1's nine @BindView fields to views of the inflated layout and releases them again.
 * The constructor looks each id up under source and casts it, throwing if a view is missing or of
 * another type. unbind drops the target and nulls every field, and a second unbind throws
 * IllegalStateException.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Form1_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is how a repeated unbind is detected.
   */
  private Form1 target;

  /**
   * Reached through ButterKnife.bind(this) in Form1.onCreate, which runs after setContentView has
   * inflated the layout.
   */
  public Form1_ViewBinding(Form1 target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.imageUserId = Utils.findRequiredViewAsType(source, R.id.image_user_id, "field 'imageUserId'", ImageView.class);
    target.slabel1 = Utils.findRequiredViewAsType(source, R.id.slabel1, "field 'slabel1'", TextView.class);
    target.slabel2 = Utils.findRequiredViewAsType(source, R.id.slabel2, "field 'slabel2'", TextView.class);
    target.slabel5 = Utils.findRequiredViewAsType(source, R.id.slabel5, "field 'slabel5'", TextView.class);
    target.slabel6 = Utils.findRequiredViewAsType(source, R.id.slabel6, "field 'slabel6'", TextView.class);
    target.myedit1 = Utils.findRequiredViewAsType(source, R.id.editText1, "field 'myedit1'", EditText.class);
    target.memberTitleId = Utils.findRequiredViewAsType(source, R.id.member_title_id, "field 'memberTitleId'", RelativeLayout.class);
    target.mybtn1 = Utils.findRequiredViewAsType(source, R.id.mybtn1, "field 'mybtn1'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    Form1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the guard above trips on any later call.
    this.target = null;

    target.mTopBar = null;
    target.imageUserId = null;
    target.slabel1 = null;
    target.slabel2 = null;
    target.slabel5 = null;
    target.slabel6 = null;
    target.myedit1 = null;
    target.memberTitleId = null;
    target.mybtn1 = null;
  }
}
