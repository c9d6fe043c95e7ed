/*
 * Shows R.layout.myhelpup with a titled top bar; its back arrow and the showorhide button both
 * call goBack. onCreate must bind the views before wiring them. The static instance tracks the
 * current screen until that screen's own onDestroy. A RESULT_OK result for request 111 goes to
 * readResultExtras.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class myhelpup extends BaseActivity {

    public static myhelpup instance;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    Myapp app;

    @BindView(R.id.showorhide)
    BootstrapButton showorhide;

    /**
     * Touches the Intent only when it is non-null.
     */
    private void readResultExtras(Intent extras) {
        if (extras != null) {
            extras.getExtras();
        }
    }

    private void initShowButton() {
        showorhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myhelpup.this.goBack();
            }
        });
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myhelpup.this.goBack();
            }
        });
        mTopBar.setTitle("使用帮助");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results reach only the super call.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            readResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before ButterKnife.bind so the topbar and showorhide ids can be found.
        this.setContentView(R.layout.myhelpup);
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) this.getApplication();
        initShowButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears instance only if a later screen has not already replaced it.
        if (instance == this) instance = null;
    }
}
