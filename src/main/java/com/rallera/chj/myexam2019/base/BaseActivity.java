package com.rallera.chj.myexam2019.base;

import com.qmuiteam.qmui.a.c_2;

public abstract class BaseActivity extends c_2 {

    /**
     * Leaves the screen (the top bar's back button).
     */
    protected void goBack() {
        finish();
    }
}
