/*
 * Builds the About screen. It inflates fragment_about and gives the top bar a back button that
 * pops this page plus a title. It then shows the version number and edition, read from the Myapp
 * application object.
 */
package com.rallera.chj.myexam2019.fragment.active;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseQmuiActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * About page: the app's name, version and edition; the top bar's back button returns.
 */
public class QDAboutFragment extends BaseQmuiActivity {

    @Override
    protected View onCreateView() {
        // Inflating with no parent means the layout root's own layout parameters are not resolved
        // against a container.
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_about, null);
        QMUITopBarLayout topBar = (QMUITopBarLayout) root.findViewById(R.id.topbar);
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        topBar.setTitle("关于");

        // The cast holds only while the application class is Myapp; otherwise it throws
        // ClassCastException.
        Myapp app = (Myapp) getActivity().getApplicationContext();
        TextView versionText = (TextView) root.findViewById(R.id.about_version);
        versionText.setText("版本 " + app.versionNumber + " " + app.edition);
        return root;
    }
}
