/*
 * Fetches a list of news items from a web service and shows them in a RecyclerView, opening an
 * article screen when an item is tapped. The constructor binds the views, sets a vertical linear
 * layout, starts the first fetch and wires pull-to-refresh to fetch again. Each successful fetch
 * replaces both the news list and the adapter, then attaches the click listener to the new
 * adapter. The click listener reads the news field at tap time, so it always indexes the list that
 * belongs to the adapter currently shown.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.adapter.MesNesAdapter;
import com.rallera.chj.myexam2019.entry.MesNew;
import com.rallera.chj.myexam2019.util.ValueChecker;
import com.rallera.chj.myexam2019.util.UnicodeUtil;
import com.rallera.chj.myexam2019.myimpl.NewsDetail;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.callback.SimpleCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeUtilController extends HomeController {

    @BindView(R.id.recy_study)
    RecyclerView rvNews;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Null until the first successful fetch; a new adapter is created on every success.
     */
    private MesNesAdapter adapter;
    /**
     * Written in onSuccess and read by the item click listener; its positions match the adapter
     * built from it.
     */
    private List<MesNew> news;
    private Context  context;
    Myapp myApp;

    public HomeUtilController(Context context, int mContentTemplate) {
        super(context, mContentTemplate);
        this.context = context;
        myApp = (Myapp) context.getApplicationContext();
        // Fills rvNews and refresh, which the calls below use right away.
        ButterKnife.bind(this);
        init();
        setupLayoutManager();
        getMesNes();
        refresh.setColorSchemeResources(android.R.color.holo_red_light);
        refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden immediately, before the request finishes, so it never
                // stays visible for the duration of a fetch.
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
                getMesNes();
            }
        });
    }
    private void  init(){

    }
    private void setupLayoutManager() {
        rvNews.setLayoutManager(new LinearLayoutManager(context));

    }
    /**
     * Does nothing while adapter is null; it is called right after a new adapter is set, so each
     * adapter gets its own listener.
     */
    private void setupAdapterListener()
    {
        if(adapter!=null)
        {
            adapter.setItemClickListener(new MesNesAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    String articleUrl="";
                    String titleurl = news.get(position).getTitleurl();
                    String childid = news.get(position).getId();
                    // An item with an empty titleurl gets an article address built from its id;
                    // otherwise its own titleurl is opened as it is.
                    if (ValueChecker.isEmpty(titleurl))
                        articleUrl = "http://www.exam-site.example/dt/myshowarticle.asp?id=" + childid;
                    else
                        articleUrl = titleurl;
                    Intent  mainIntent = new Intent();
                    mainIntent.setClass(context, NewsDetail.class);
                    mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mainIntent.putExtra("url",articleUrl);
                    try {
                        context.startActivity(mainIntent);
                    }catch (Exception e){
                        new AlertDialog.Builder(context).setTitle("信息提示").setMessage(e.getMessage()).setPositiveButton("确定", null).show();
                    }
                }
            });
        }


    }
    /**
     * Posts the current user name to the news endpoint with a 5000 ms timeout. A request error is
     * only printed, so the previous list and adapter stay on screen.
     */
    private void getMesNes(){
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", myApp.userName);
        String url = "dt/sjnew.asp";
        PostRequest request = XHttp.post(url).baseUrl("http://www.exam-site.example/").accessToken(false).keepJson(true).timeStamp(true);
        for (String s : params.keySet()) {
            String val = params.get(s).toString();
            request.params(s, val);
        }
        request.timeOut(5000L);
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException apiException) {
                System.out.println(apiException.getMessage());
            }

            @Override
            public void onSuccess(String s) throws Throwable {
                String json = UnicodeUtil.unicodeUnescape(s);

                System.out.println(json);
                Gson gson=new Gson();
                try {
                    // If parsing or binding throws, news may already hold the new list while the
                    // old adapter is still shown; the exception is only printed.
                    news = gson.fromJson(json, new TypeToken<List<MesNew>>(){}.getType());
                    adapter= new MesNesAdapter(context,news);
                    rvNews.setAdapter(adapter);
                    setupAdapterListener();
                }
                catch (Exception e)
                {
                    System.out.println(e.getMessage());
                }
            }
        });
    }
    @Override
    protected String getTitle() {
        return "点滴教育";
    }

}
