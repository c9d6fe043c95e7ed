/*
 * Binds HomeUtilController's views: after the base binding runs, it finds R.id.recy_study as a
 * RecyclerView and R.id.refresh as a SwipeRefreshLayout in the source view, assigns them to rvNews
 * and refresh, and fails if either is absent.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;

public class HomeUtilController_ViewBinding extends HomeController_ViewBinding {
    private HomeUtilController target;

    public HomeUtilController_ViewBinding(HomeUtilController target, View source) {
        super(target, source);

        this.target = target;

        target.rvNews = Utils.findRequiredViewAsType(source, R.id.recy_study, "field 'rvNews'", RecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
    }
}
