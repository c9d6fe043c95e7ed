package com.qmuiteam.qmui.arch;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;

/**
 * Stand-in for QMUI's fragment-host activity QMUIFragmentActivity (QMUI is not served): only
 * what this app uses. Its content view is a FrameLayout
 * with the id {@link #getContextViewId()}, into which {@link QMUIFragment} pages are started.
 */
public abstract class QMUIFragmentActivity extends AppCompatActivity {

    /** Id given to the container that the fragments are placed in. */
    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(getContextViewId());
        setContentView(container);
    }

    /** Puts the fragment in the container in place of the current one, on the back stack. */
    public void startFragment(QMUIFragment fragment) {
        String tagName = fragment.getClass().getSimpleName();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.slide_out_right)
                .replace(getContextViewId(), fragment, tagName)
                .addToBackStack(tagName)
                .commit();
    }

    /** Goes back one page; the activity closes when only its first page is left. */
    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            fm.popBackStack();
        }
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            popBackStack();
        } else {
            super.onBackPressed();
        }
    }
}
