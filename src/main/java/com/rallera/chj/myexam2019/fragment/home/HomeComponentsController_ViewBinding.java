/*
 * Assigns each BindView field of HomeComponentsController by looking up its id in the source view
 * and casting the result to the field's type, after the parent binding has run through super. The
 * description string names the field in the error raised when a required view is missing or has
 * another type.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.component.SimpleImageBanner;

public class HomeComponentsController_ViewBinding extends HomeController_ViewBinding {
    private HomeComponentsController target;

    public HomeComponentsController_ViewBinding(HomeComponentsController target, View source) {
        super(target, source);

        this.target = target;

        target.gridview = Utils.findRequiredViewAsType(source, R.id.gridView_home, "field 'gridview'", GridView.class);
        target.tvleft = Utils.findRequiredViewAsType(source, R.id.desktopleft, "field 'tvleft'", TextView.class);
        target.tvright = Utils.findRequiredViewAsType(source, R.id.desktopright, "field 'tvright'", TextView.class);
        target.tvcenter = Utils.findRequiredViewAsType(source, R.id.desktopcenter, "field 'tvcenter'", TextView.class);
        target.subtopleft = Utils.findRequiredViewAsType(source, R.id.subtopleft, "field 'subtopleft'", TextView.class);
        target.mysubtip = Utils.findRequiredViewAsType(source, R.id.mysubtip, "field 'mysubtip'", LinearLayout.class);
        target.sib = Utils.findRequiredViewAsType(source, R.id.sib_the_most_comlex_usage, "field 'sib'", SimpleImageBanner.class);
    }
}
