/*
 * Password-recovery screen that checks a phone number and sends it out as a mail draft. The find
 * button rejects an empty number, and then any number ValueChecker.isMobile does not accept. Each
 * rejection shows a message and puts focus back on the field. A number that passes goes to
 * mybug2.sendMail with the subject 找回密码 and the number in the body. onCreate stores this screen in
 * the static field, looks up the views and wires the listeners.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.os.Bundle;
import android.view.View;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.fragment.active.mybug2;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 找回密码. The mobile number given at registration (Myregister) is the basis for recovering a
 * password; the server has no call for it, so this screen checks the number and hands the
 * request to the device's mail app, as 意见反馈 (mybug2) does.
 */
public class Forgotpass extends BaseActivity {
    /**
     * Points to the most recently created screen; set in onCreate.
     */
    public static Forgotpass instance = null;

    QMUITopBarLayout mTopBar;
    BootstrapEditText tel;
    BootstrapButton btFind;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        mTopBar.setTitle("找回密码");
    }

    private void setupFindListener() {
        btFind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = tel.getText().toString().trim();
                // Empty input is checked first so it gets its own message before the format check.
                if (ValueChecker.isEmpty(phone)) {
                    DialogUtil.showMessageDialog(Forgotpass.this, "手机号不能为空");
                    tel.requestFocus();
                    return;
                }
                if (!ValueChecker.isMobile(phone)) {
                    DialogUtil.showMessageDialog(Forgotpass.this, "请输入正确的11位手机号");
                    tel.requestFocus();
                    return;
                }
                // If no mail app is found, sendMail shows a message instead.
                mybug2.sendMail(Forgotpass.this, "找回密码", "注册时填写的手机号：" + phone);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forgotpass);
        instance = Forgotpass.this;
        // Generic findViewById infers the view types, so no casts are needed.
        mTopBar = findViewById(R.id.topbar);
        tel = findViewById(R.id.tel);
        btFind = findViewById(R.id.btFind);
        initTopBar();
        setupFindListener();
    }
}
