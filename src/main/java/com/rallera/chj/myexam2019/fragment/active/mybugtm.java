package com.rallera.chj.myexam2019.fragment.active;

import android.os.Bundle;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;

/**
 * 错题反馈, started from Formbeg with the question's bank (km), type (tx), id (tm) and title
 * (tmtitle): shows them, and sending hands the user's text with them to the device's mail app,
 * as mybug2 does.
 */
public class mybugtm extends mybug2 {

    String questionInfo;

    @Override
    protected String subject() {
        return "错题反馈";
    }

    @Override
    protected String mailText(String text) {
        // The question's details come first, then a blank line, then the user's text.
        return questionInfo + "\n\n" + text;
    }

    @Override
    protected int layoutId() {
        return R.layout.mybugtm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate sets this class's layout, so tmInfo can only be found after it.
        super.onCreate(savedInstanceState);
        // Throws if the screen was started without extras. A missing "tx" or "tm" shows 0, and a
        // missing string shows null.
        Bundle bundle = getIntent().getExtras();
        questionInfo = "题库：" + bundle.getString("km")
                + "\n题型：" + bundle.getInt("tx")
                + "\n题号：" + bundle.getInt("tm")
                + "\n题目：" + bundle.getString("tmtitle");
        ((TextView) findViewById(R.id.tmInfo)).setText(questionInfo);
    }
}
