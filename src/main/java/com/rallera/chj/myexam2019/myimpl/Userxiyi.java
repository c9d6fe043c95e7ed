/*
 * Shows R.layout.myhelp under a titled top bar. The back arrow and the showorhide button both call
 * goBack. A result for request 111 is passed to readResultExtras. The static instance points at
 * the current screen and is cleared only by that same screen's onDestroy.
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

public class Userxiyi extends BaseActivity {

    public static Userxiyi instance;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    Myapp app;

    @BindView(R.id.showorhide)
    BootstrapButton showorhide;

    /**
     * Reads the extras only when the Intent is non-null, because a result can arrive without one.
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
                Userxiyi.this.goBack();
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
                Userxiyi.this.goBack();
            }
        });
        mTopBar.setTitle("使用帮助");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 111.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // Reached only when the result is also RESULT_OK; data may still be null, which
            // readResultExtras checks.
            readResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myhelp);
        // Binding comes after setContentView so the annotated views exist, and before initTopBar
        // and initShowButton, which use them.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) this.getApplication();
        initShowButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps a newer screen already stored in instance from being cleared when
        // an older one is destroyed later.
        if (instance == this) instance = null;
    }
}
