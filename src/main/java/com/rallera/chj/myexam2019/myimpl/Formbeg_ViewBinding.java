/*
 * Binds Formbeg's 28 view fields to the views with matching ids under source and clears them on
 * unbind. It covers the same fields as the FormJianDa binding plus mytitletip and fillText. Every
 * lookup is required: a missing id or a view of another class throws during binding with the field
 * name in the message. unbind nulls the target before the fields, so only the first call succeeds
 * and later calls throw IllegalStateException.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Formbeg_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; the guard in unbind tests it.
   */
  private Formbeg target;

  /**
   * Runs once per bind; source is the view tree the ids are searched in.
   */
  public Formbeg_ViewBinding(Formbeg target, View source) {
    this.target = target;

    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.tmid = Utils.findRequiredViewAsType(source, R.id.ids, "field 'tmid'", TextView.class);
    target.proTextView = Utils.findRequiredViewAsType(source, R.id.pro_text, "field 'proTextView'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tobigimg = Utils.findRequiredViewAsType(source, R.id.tobigimg, "field 'tobigimg'", TextView.class);
    // mytitletip has no counterpart in the FormJianDa binding, so the Formbeg layout needs this id
    // as well.
    target.mytitletip = Utils.findRequiredViewAsType(source, R.id.mytitletip, "field 'mytitletip'", TextView.class);
    target.radioA = Utils.findRequiredViewAsType(source, R.id.radioA, "field 'radioA'", RadioButton.class);
    target.radioB = Utils.findRequiredViewAsType(source, R.id.radioB, "field 'radioB'", RadioButton.class);
    target.radioC = Utils.findRequiredViewAsType(source, R.id.radioC, "field 'radioC'", RadioButton.class);
    target.radioD = Utils.findRequiredViewAsType(source, R.id.radioD, "field 'radioD'", RadioButton.class);
    target.radioE = Utils.findRequiredViewAsType(source, R.id.radioE, "field 'radioE'", RadioButton.class);
    // The RadioGroup and its five buttons are bound separately, so each button is reachable
    // directly as well as through the group.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.mycb1 = Utils.findRequiredViewAsType(source, R.id.cb1, "field 'mycb1'", CheckBox.class);
    target.mycb2 = Utils.findRequiredViewAsType(source, R.id.cb2, "field 'mycb2'", CheckBox.class);
    target.mycb3 = Utils.findRequiredViewAsType(source, R.id.cb3, "field 'mycb3'", CheckBox.class);
    target.mycb4 = Utils.findRequiredViewAsType(source, R.id.cb4, "field 'mycb4'", CheckBox.class);
    target.mycb5 = Utils.findRequiredViewAsType(source, R.id.cb5, "field 'mycb5'", CheckBox.class);
    target.showtip = Utils.findRequiredViewAsType(source, R.id.showtip, "field 'showtip'", TextView.class);
    target.jxtext = Utils.findRequiredViewAsType(source, R.id.jxtext, "field 'jxtext'", TextView.class);
    target.favshow = Utils.findRequiredViewAsType(source, R.id.favshow, "field 'favshow'", LinearLayout.class);
    target.ScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'ScrollView'", ScrollView.class);
    target.promptText = Utils.findRequiredViewAsType(source, R.id.promptText, "field 'promptText'", TextView.class);
    target.forword_btn = Utils.findRequiredViewAsType(source, R.id.forwordBtn, "field 'forword_btn'", BootstrapButton.class);
    target.check_btn = Utils.findRequiredViewAsType(source, R.id.checkBtn, "field 'check_btn'", BootstrapButton.class);
    target.addWAset_btn = Utils.findRequiredViewAsType(source, R.id.addWAsetBtn, "field 'addWAset_btn'", BootstrapButton.class);
    target.examChronometer = Utils.findRequiredViewAsType(source, R.id.exam_chronometer, "field 'examChronometer'", Chronometer.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'next_btn'", BootstrapButton.class);
    // FillTextView is the one custom view class here; the cast check uses it, so the layout must
    // declare that class for fillText.
    target.fillText = Utils.findRequiredViewAsType(source, R.id.fillText, "field 'fillText'", FillTextView.class);
  }

  @Override
  public void unbind() {
    Formbeg target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second call fails at the guard.
    this.target = null;

    target.mTopBar = null;
    target.tmid = null;
    target.proTextView = null;
    target.imageview = null;
    target.tobigimg = null;
    target.mytitletip = null;
    target.radioA = null;
    target.radioB = null;
    target.radioC = null;
    target.radioD = null;
    target.radioE = null;
    target.radioGroup = null;
    target.mycb1 = null;
    target.mycb2 = null;
    target.mycb3 = null;
    target.mycb4 = null;
    target.mycb5 = null;
    target.showtip = null;
    target.jxtext = null;
    target.favshow = null;
    target.ScrollView = null;
    target.promptText = null;
    target.forword_btn = null;
    target.check_btn = null;
    target.addWAset_btn = null;
    target.examChronometer = null;
    target.next_btn = null;
    // Last of the 28 fields; the list matches the constructor one for one.
    target.fillText = null;
  }
}
