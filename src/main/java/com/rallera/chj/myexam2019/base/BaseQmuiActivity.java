package com.rallera.chj.myexam2019.base;

import com.qmuiteam.qmui.e.d;

public abstract class BaseQmuiActivity extends com.qmuiteam.qmui.a.b_2 {
    @Override
    protected int b() {
        return d.a(this.m(), 100);
    }

    @Override
    public void w() {
        super.w();
    }
}
