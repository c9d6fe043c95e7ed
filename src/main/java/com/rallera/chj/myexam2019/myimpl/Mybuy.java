/*
 * Shows a sponsor screen where the top bar's back button and the showorhide button both leave
 * through goBack, while the concentus button only opens a message dialog with fixed text. onCreate
 * binds views before wiring any listener, since each setup method uses a bound field.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 赞助作者
 */
public class Mybuy extends BaseActivity {
    /**
     * Set to the newest screen in onCreate; this class never clears it.
     */
    public static Mybuy instance=null;

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    @BindView(R.id.concentus)
    BootstrapButton concentus;

    @BindView(R.id.showorhide)
    BootstrapButton showorhide;
    Myapp app;

    private void setupTopBar(){
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("赞助作者");
    }
    /**
     * Behaves the same as the top bar's back button.
     */
    private void setupShowHideButton(){
        showorhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }
    private void setupConcentusButton(){
        concentus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.showMessageDialog(Mybuy.this, "暂未实现");
            }
        });
    }

    @Override
    protected int getContextViewId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy);
        ButterKnife.bind(this);
        Mybuy.instance = this;
        setupTopBar();
        app=(Myapp)getApplication();
        setupShowHideButton();
        setupConcentusButton();
    }
}
