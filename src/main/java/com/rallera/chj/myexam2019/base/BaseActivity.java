package com.rallera.chj.myexam2019.base;

import com.qmuiteam.qmui.arch.QMUIFragmentActivity;

public abstract class BaseActivity extends QMUIFragmentActivity {

    /**
     * Leaves the screen (the top bar's back button).
     */
    protected void goBack() {
        // Closes this activity; subclasses can override it to change what back does.
        finish();
    }
}
