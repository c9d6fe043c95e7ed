/*
 * Connects a Myexamhis screen to its inflated layout. The constructor looks up each required view
 * by id in source, checks it against the expected widget type and stores it in the matching field
 * of target. unbind later drops all those references. The constructor must run after the layout
 * exists, because Utils.findRequiredViewAsType throws when an id is absent or the view has another
 * type, and it names the field from its description string. unbind works once per binding: the
 * target reference it clears doubles as the guard, so a second call throws IllegalStateException.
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
import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Myexamhis_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks a binding that has already been cleared.
   */
  private Myexamhis target;

  public Myexamhis_ViewBinding(Myexamhis target, View source) {
    this.target = target;

    // The quoted description is used only in the error text when the lookup fails, so it names the
    // field rather than the id.
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
    target.tmid = Utils.findRequiredViewAsType(source, R.id.ids, "field 'tmid'", TextView.class);
    target.proTextView = Utils.findRequiredViewAsType(source, R.id.pro_text, "field 'proTextView'", TextView.class);
    target.imageview = Utils.findRequiredViewAsType(source, R.id.imageview, "field 'imageview'", ImageView.class);
    target.tobigimg = Utils.findRequiredViewAsType(source, R.id.tobigimg, "field 'tobigimg'", TextView.class);
    target.radioA = Utils.findRequiredViewAsType(source, R.id.radioA, "field 'radioA'", RadioButton.class);
    target.radioB = Utils.findRequiredViewAsType(source, R.id.radioB, "field 'radioB'", RadioButton.class);
    target.radioC = Utils.findRequiredViewAsType(source, R.id.radioC, "field 'radioC'", RadioButton.class);
    target.radioD = Utils.findRequiredViewAsType(source, R.id.radioD, "field 'radioD'", RadioButton.class);
    target.radioE = Utils.findRequiredViewAsType(source, R.id.radioE, "field 'radioE'", RadioButton.class);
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
    // Several field names differ from their ids, such as forword_btn from forwordBtn here and
    // chronometer from exam_chronometer below, so renaming a layout id means editing the id here,
    // not the field.
    target.forword_btn = Utils.findRequiredViewAsType(source, R.id.forwordBtn, "field 'forword_btn'", BootstrapButton.class);
    target.check_btn = Utils.findRequiredViewAsType(source, R.id.checkBtn, "field 'check_btn'", BootstrapButton.class);
    target.addWAset_btn = Utils.findRequiredViewAsType(source, R.id.addWAsetBtn, "field 'addWAset_btn'", BootstrapButton.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.exam_chronometer, "field 'chronometer'", Chronometer.class);
    target.next_btn = Utils.findRequiredViewAsType(source, R.id.nextBtn, "field 'next_btn'", BootstrapButton.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and nulling the member before clearing the fields makes a repeated
    // unbind fail at the check below instead of writing to a released activity.
    Myexamhis target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views of the old layout, so the
    // activity no longer keeps that hierarchy reachable.
    target.mTopBar = null;
    target.tmid = null;
    target.proTextView = null;
    target.imageview = null;
    target.tobigimg = null;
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
    target.chronometer = null;
    target.next_btn = null;
  }
}
