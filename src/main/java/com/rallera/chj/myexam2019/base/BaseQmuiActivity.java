package com.rallera.chj.myexam2019.base;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public abstract class BaseQmuiActivity extends com.qmuiteam.qmui.a.b_2 {
    @Override
    protected int b() {
        return QMUIDisplayHelper.dp2px(this.getContext(), 100);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
