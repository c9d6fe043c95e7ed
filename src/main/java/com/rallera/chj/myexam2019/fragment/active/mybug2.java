/*
 * Feedback screen that turns what the user types into a mail draft. onCreate sets the layout from
 * layoutId, looks up the views, then wires the back and send buttons. subject, mailText and
 * layoutId are the points a subclass overrides to change the title, the body and the layout.
 * Sending trims the text, refuses empty input, and hands the rest to the static sendMail, which
 * Forgotpass also calls.
 */
package com.rallera.chj.myexam2019.fragment.active;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.util.DialogUtil;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * 意见反馈: the user writes a message, and sending hands it to the device's mail app.
 */
public class mybug2 extends BaseActivity {

    QMUITopBarLayout mTopBar;
    BootstrapEditText content;
    BootstrapButton btSend;

    @Override
    protected int getContextViewId() {
        // The view is set in onCreate with setContentView(layoutId()) instead.
        return 0;
    }

    /**
     * Opens the device's mail app with the subject and text filled in; the user sends it there.
     */
    public static void sendMail(Activity activity, String subject, String text) {
        // ACTION_SENDTO with a bare mailto: URI offers only mail apps, and no recipient is filled
        // in.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            // With no app to handle the intent, startActivity throws and the catch shows a message
            // instead.
            activity.startActivity(intent);
        } catch (Exception ex) {
            DialogUtil.showMessageDialog(activity, "没有找到可以发送邮件的程序");
        }
    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // Title and mail subject share subject(), so an override changes both together.
        mTopBar.setTitle(subject());
    }

    /** The screen's title and the mail's subject. */
    protected String subject() {
        return "意见反馈";
    }

    /** The mail's text: what the user wrote. */
    protected String mailText(String text) {
        return text;
    }

    protected int layoutId() {
        return R.layout.mybug2;
    }

    private void setupSendListener() {
        btSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so text of only spaces counts as empty.
                String text = content.getText().toString().trim();
                if (text.isEmpty()) {
                    DialogUtil.showMessageDialog(mybug2.this, "反馈内容不能为空");
                    content.requestFocus();
                    return;
                }
                sendMail(mybug2.this, subject(), mailText(text));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layoutId() runs before the lookups, so an overriding layout must contain the topbar,
        // content and btSend ids.
        setContentView(layoutId());
        mTopBar = (QMUITopBarLayout) findViewById(R.id.topbar);
        content = (BootstrapEditText) findViewById(R.id.content);
        btSend = (BootstrapButton) findViewById(R.id.btSend);
        initTopBar();
        setupSendListener();
    }
}
