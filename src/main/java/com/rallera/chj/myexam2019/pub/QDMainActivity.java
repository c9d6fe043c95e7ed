/*
 * Host activity that, on first creation, puts a single fragment into the container view and adds
 * that transaction to the back stack.
 */
package com.rallera.chj.myexam2019.pub;

import android.os.Bundle;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseActivity;
import com.rallera.chj.myexam2019.base.BaseQmuiActivity;
import com.rallera.chj.myexam2019.fragment.home.HomeFragment;

public class QDMainActivity extends BaseActivity {

    @Override
    protected int getContextViewId() {
        return R.id.qmuidemo1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped on recreation because the fragment manager restores its fragments itself, and
        // adding again would stack a duplicate.
        if (savedInstanceState == null) {
            BaseQmuiActivity fragment = createFragment();
            // The fragment's simple class name is used both as its tag and as its back-stack entry
            // name.
            getSupportFragmentManager().beginTransaction().add(getContextViewId(), fragment, fragment.getClass().getSimpleName())
                    .addToBackStack(fragment.getClass().getSimpleName())
                    .commit();
        }
    }

    private BaseQmuiActivity createFragment() {
        // Both branches return HomeFragment, so the key_fragment extra (default 0) does not change
        // the result.
        int label = getIntent().getIntExtra("key_fragment", 0);
        if (label == 1) {
            return new HomeFragment();
        } else {
            return new HomeFragment();
        }
    }



}
