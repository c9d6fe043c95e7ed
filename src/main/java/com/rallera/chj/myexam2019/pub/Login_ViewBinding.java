/*
 * Connects the Login screen's ButterKnife fields to views in the source layout and routes clicks
 * on the show/hide button to tvMenuClick. unbind nulls every bound field, detaches that click
 * listener, and may be called only once.
 */
package com.rallera.chj.myexam2019.pub;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;

public class Login_ViewBinding implements Unbinder {
  private Login target;

  private View buttonView;

  public Login_ViewBinding(Login target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click handler, so the error text names both.
    view = Utils.findRequiredView(source, R.id.showorhide, "field 'myshoworhidepass' and method 'tvMenuClick'");
    target.myshoworhidepass = Utils.castView(view, R.id.showorhide, "field 'myshoworhidepass'", BootstrapButton.class);
    buttonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so one tap cannot toggle the password twice.
    buttonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tvMenuClick(clickedView);
      }
    });
    target.forgetPassword = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    target.mycheckBox = Utils.findRequiredViewAsType(source, R.id.mycheckBox, "field 'mycheckBox'", CheckBox.class);
    target.tvXieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tvXieyi'", TextView.class);
    target.tvYinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tvYinsi'", TextView.class);
  }

  @Override
  public void unbind() {
    Login target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myshoworhidepass = null;
    target.forgetPassword = null;
    target.mycheckBox = null;
    target.tvXieyi = null;
    target.tvYinsi = null;

    // Removing the listener drops its reference to the target, so the view no longer holds the
    // Login screen.
    buttonView.setOnClickListener(null);
    buttonView = null;
  }
}
