/*
 * Shows the text of the asset yszc.txt in memo1, under a top bar titled 用户协议与隐私政策. onCreate binds
 * the views, sets up the top bar, loads the text and then wires the button. The bar's back button
 * and showorhide both call goBack. readAssetText opens the asset, and closes it after readStream
 * has turned it into a string. The static instance field points at the live activity until it is
 * destroyed.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class Fyuserxiyi extends BaseActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still refers to this activity.
     */
    public static Fyuserxiyi instance;
    Myapp app;
    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;
    @BindView(R.id.memo1)
    TextView memo1;
    @BindView(R.id.showorhide)
    BootstrapButton showorhide;

    @Override
    protected int getContextViewId() {
        return 0;
    }

    private void handleActivityResult(Intent data) {

        if (data != null) {
            data.getExtras();
        }
    }

    private void initShowButton() {
        showorhide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

    }

    private void initTopBar() {
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        mTopBar.setTitle("用户协议与隐私政策");
    }

    private void loadPolicyText() {
        String policyText = readAssetText("yszc.txt");
        memo1.setText(policyText);
    }

    /**
     * Decodes the stream as UTF-8, line by line. readLine drops each line terminator and a \n is
     * appended instead, so CRLF text comes out with LF endings, and the result ends in a newline
     * unless the input is empty. A read error is printed, and the text read so far is returned.
     */
    public String readStream(InputStream is) {
        InputStreamReader isr;
        try {
            isr = new InputStreamReader(is, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            isr = null;
        }
        BufferedReader br = new BufferedReader(isr);
        String line = "";
        StringBuffer sb = new StringBuffer("");
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 读取assets文件中的文件内容
     */
    public String readAssetText(String name) {
        // The stream is closed once it has been read.
        InputStream is = null;
        // Returns null if the asset cannot be opened; the finally block closes the stream on both
        // paths.
        try {
            is = getAssets().open(name);
            // The string is fully built before finally closes the stream.
            return readStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 111 together with RESULT_OK is passed on.
        if (requestCode == 111) {
            if (resultCode == Activity.RESULT_OK) {
                handleActivityResult(data);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myuserxiyi);
        // Binding must come before initTopBar and loadPolicyText, which use the bound views.
        ButterKnife.bind(this);
        instance = this;
        initTopBar();
        app = (Myapp) getApplication();
        loadPolicyText();
        initShowButton();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check leaves the field alone if a newer instance has already replaced this one.
        if (instance == this) instance = null;
    }
}
