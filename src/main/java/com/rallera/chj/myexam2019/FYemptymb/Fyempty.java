/*
 * An activity that shows the buy layout under a QMUI top bar with a fixed title, where the bar's
 * back button calls goBack. onCreate stores the new instance in the static field and keeps the
 * Myapp application object. A result that comes back with request code 111 and RESULT_OK goes to
 * readExtras, which returns early when the intent or its extras are null.
 */
package com.rallera.chj.myexam2019.FYemptymb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class Fyempty extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    Myapp app;

    /**
     * Set in onCreate, so it refers to the most recently created Fyempty.
     */
    public static Fyempty instance = null;

    private void readExtras(Intent data) {
        if (data == null) {
            return;
        }
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }

    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> goBack());
        mTopBar.setTitle("空模板");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                readExtras(data);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy);
        // Must run before initTopBar, because mTopBar stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) getApplication();

    }

    @Override
    protected int getContextViewId() {
        return 0;
    }
}
