/*
 * Shows one web page in a WebView under a top bar whose back button calls goBack. The bar's title
 * reads "news information". The address comes from the url extra of the launching intent and is
 * loaded once in onCreate, after the views are bound.
 */
package com.rallera.chj.myexam2019.myimpl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class NewsDetail extends BaseActivity{

	Myapp app;
	
	@BindView(R.id.wv_details) WebView wvDetails;
	@BindView(R.id.topbar)    QMUITopBarLayout mTopBar;
	private void setupTopBar(){

		mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					goBack();

			}
		});
		mTopBar.setTitle("资讯信息");

	}

	/**
	 * Uses wvDetails, so it must run after ButterKnife.bind.
	 */
	private void loadNewsUrl(){

			Intent intent=getIntent();
			String url= intent.getStringExtra("url");

			wvDetails.loadUrl(url);

	}
	 @Override
	 protected int getContextViewId() {
	   return 0;
	 }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fyshownews);
		ButterKnife.bind(this);
        app = (Myapp) getApplication();

		setupTopBar();
		loadNewsUrl();

    }

   	
}
