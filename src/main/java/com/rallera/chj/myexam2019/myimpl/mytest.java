/*
 * Configures a FillTextView whose text holds four <fill> markers, with an underline colour, edit
 * mode and row spacing, and then wires a button. Clicking the button joins every entry returned by
 * getFillTexts into one string, one entry per line, and passes it to DialogUtil.showMessageDialog.
 * The back arrow calls goBack. The static instance is set in onCreate and cleared in onDestroy
 * only while it still points at this screen.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.Mycomponet.FillTextView;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class mytest extends BaseActivity {

    public static mytest instance;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    Myapp app;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.fillText)
    FillTextView fillText;
    @BindView(R.id.tv_fills)
    TextView tvFills;

    private void readResultExtras(Intent data) {
        if (data != null) {
            data.getExtras();
        }
    }

    private void initPlaceholder(){

    }
    private void initCheckButton() {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each entry is followed by \r\n, so two entries a and b give "a\r\nb\r\n"; an
                // empty list shows an empty message.
                String answer = "";
                // getFillTexts is called again on every pass, once for the size check and once for
                // the lookup.
                for (int i = 0; i < fillText.getFillTexts().size(); i++) {
                    answer += fillText.getFillTexts().get(i).toString() + "\r\n";
                }
                DialogUtil.showMessageDialog(mytest.this, answer);
                return;
            }
        });

    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mytest.this.goBack();
            }
        });
        mTopBar.setTitle("题空题测试");
    }


    @Override
    protected int getContextViewId() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            readResultExtras(data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.mytest);
        // Must run before fillText and btn are configured, since those fields are null until
        // bound.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) this.getApplication();
        fillText.setText("大家好，我是<fill>，我来自<fill>;。我就是来填个空而已<fill>,不用这么紧张,我也不想做什么，只是想看看而已，<fill>路过路过");
        // getColor turns the colour resource id into an ARGB int before it is passed on.
        fillText.setUnderlineColor(getResources().getColor(R.color.lightgreen));//设置底线颜色
        fillText.setEditable(true);//设置为编辑模式
        fillText.setRowSpace(30);//设置行间间距
        initPlaceholder();
        initCheckButton();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The comparison keeps a newer screen held in instance from being cleared by an older
        // one's onDestroy.
        if (instance == this) instance = null;
    }
}
