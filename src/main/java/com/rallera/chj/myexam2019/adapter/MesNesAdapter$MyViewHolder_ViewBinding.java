/*
 * Fills MyViewHolder's four view fields from the item view by id. Each lookup is required, so a
 * missing or mistyped view fails with the field name in the message. unbind nulls the same four
 * fields.
 */
package com.rallera.chj.myexam2019.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;

public class MesNesAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private MesNesAdapter.MyViewHolder target;

  public MesNesAdapter$MyViewHolder_ViewBinding(MesNesAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.LLItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'LLItem'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MesNesAdapter.MyViewHolder target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.ivImg = null;
    target.LLItem = null;
  }
}
