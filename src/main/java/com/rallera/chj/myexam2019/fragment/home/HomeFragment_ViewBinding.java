/*
 * Looks up the pager and tab segment by id in the inflated layout and assigns them to the screen's
 * fields, then nulls both on unbind.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View view) {
    this.target = target;

    // Throws if either view is missing or of another type, so the layout must contain both ids.
    target.mViewPager = Utils.findRequiredViewAsType(view, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabSegment = null;
  }
}
