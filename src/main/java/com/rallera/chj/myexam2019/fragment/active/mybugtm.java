package com.rallera.chj.myexam2019.fragment.active;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 错题反馈, started from Formbeg with the question's bank (km), type (tx), id (tm) and title
 * (tmtitle): shows them, and sending hands the user's text with them to the device's mail app,
 * as mybug2 does.
 */
public class mybugtm extends BaseActivity {

    QMUITopBarLayout mTopBar;
    TextView tmInfo;
    BootstrapEditText content;
    BootstrapButton btSend;
    String questionInfo;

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
        mTopBar.setTitle("错题反馈");
    }

    private void setupSendListener() {
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    DialogUtil.showMessageDialog(mybugtm.this, "反馈内容不能为空");
                    content.requestFocus();
                    return;
                }
                mybug2.sendMail(mybugtm.this, "错题反馈", questionInfo + "\n\n" + text);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mybugtm);
        mTopBar = (QMUITopBarLayout) findViewById(R.id.topbar);
        tmInfo = (TextView) findViewById(R.id.tmInfo);
        content = (BootstrapEditText) findViewById(R.id.content);
        btSend = (BootstrapButton) findViewById(R.id.btSend);
        initTopBar();

        Bundle bundle = getIntent().getExtras();
        questionInfo = "题库：" + bundle.getString("km")
                + "\n题型：" + bundle.getInt("tx")
                + "\n题号：" + bundle.getInt("tm")
                + "\n题目：" + bundle.getString("tmtitle");
        tmInfo.setText(questionInfo);
        setupSendListener();
    }
}
