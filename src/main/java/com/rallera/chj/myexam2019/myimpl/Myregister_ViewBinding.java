package com.rallera.chj.myexam2019.myimpl;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Myregister_ViewBinding implements Unbinder {
  private Myregister target;

  public Myregister_ViewBinding(Myregister target, View source) {
    this.target = target;

    target.mTopBar = Utils.a(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.username = Utils.a(source, R.id.username, "field 'username'", BootstrapEditText.class);
    target.email = Utils.a(source, R.id.email, "field 'email'", BootstrapEditText.class);
    target.pass1 = Utils.a(source, R.id.pass1, "field 'pass1'", BootstrapEditText.class);
    target.pass2 = Utils.a(source, R.id.pass2, "field 'pass2'", BootstrapEditText.class);
    target.tel = Utils.a(source, R.id.tel, "field 'tel'", BootstrapEditText.class);
    target.tbweixinhao = Utils.a(source, R.id.tbweixinhao, "field 'tbweixinhao'", BootstrapEditText.class);
    target.tbtuijianren = Utils.a(source, R.id.tbtuijianren, "field 'tbtuijianren'", BootstrapEditText.class);
    target.btCommit = Utils.a(source, R.id.btCommit, "field 'btCommit'", BootstrapButton.class);
    target.btClear = Utils.a(source, R.id.btClear, "field 'btClear'", BootstrapButton.class);
  }
}
