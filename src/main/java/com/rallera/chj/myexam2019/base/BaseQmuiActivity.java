package com.rallera.chj.myexam2019.base;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Sets backViewInitOffset to 100 dp in pixels, e.g. 300 px at density 3. onResume only calls
 * super.
 */
public abstract class BaseQmuiActivity extends QMUIFragment {
    @Override
    protected int backViewInitOffset() {
        return QMUIDisplayHelper.dp2px(this.getContext(), 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
