/*
 * Binds HomeTab2Controller's grid: after the base binding runs, it finds R.id.gridView_home in the
 * source view as a GridView and assigns it to target.gridview, failing if the view is absent.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;

public class HomeTab2Controller_ViewBinding extends HomeController_ViewBinding {
    private HomeTab2Controller target;

    public HomeTab2Controller_ViewBinding(HomeTab2Controller target, View source) {
        super(target, source);

        this.target = target;

        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridView_home, "field 'gridview'", GridView.class);
    }
}
