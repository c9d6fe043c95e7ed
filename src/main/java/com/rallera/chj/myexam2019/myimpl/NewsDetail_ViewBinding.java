/*
 * Looks up the WebView and top bar of NewsDetail in the given root view and stores them in its
 * fields. unbind nulls the fields and drops the target, so calling it twice throws
 * IllegalStateException.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NewsDetail_ViewBinding implements Unbinder {
  private NewsDetail target;

  public NewsDetail_ViewBinding(NewsDetail target, View source) {
    this.target = target;

    // Fails with an error naming the field if the view id is absent or of another type.
    target.wvDetails = Utils.findRequiredViewAsType(source, R.id.wv_details, "field 'wvDetails'", WebView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    NewsDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wvDetails = null;
    target.mTopBar = null;
  }
}
