/*
 * A help screen built from R.layout.myhelp. onCreate binds the views, records this object in the
 * static instance, and hooks both the top bar's back arrow and the showorhide button to goBack.
 * Results for request code 111 with RESULT_OK go to readResultExtras, and onDestroy clears
 * instance only if it still points here.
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

public class myhelp extends BaseActivity {

    public static myhelp instance;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    Myapp app;

    @BindView(R.id.showorhide)
    BootstrapButton showorhide;

    /**
     * Guards against a null Intent, which a result may carry.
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
                myhelp.this.goBack();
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
                myhelp.this.goBack();
            }
        });
        mTopBar.setTitle("使用帮助");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold; any other code, or a cancelled result, is handled only by the
        // base class call above.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            readResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.myhelp);
        // Must follow setContentView, since binding finds views in the content already set.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) this.getApplication();
        initShowButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check leaves a newer instance intact if this older one is destroyed after
        // that instance was created.
        if (instance == this) instance = null;
    }
}
