package com.rallera.chj.myexam2019.fragment.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseQmuiActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * One page of the home screen: the view inflated from the layout it is given, with its views
 * bound and the top bar titled. Fragments it starts are handed to the home fragment.
 */
public abstract class HomeController extends FrameLayout {

    @BindView(R.id.topbar)
    QMUITopBarLayout mTopBar;

    private HomeControlListener mHomeControlListener;

    public HomeController(Context context, int layoutResId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResId, this);
        // Binding must follow inflate so mTopBar exists. getTitle() runs inside this constructor,
        // before subclass fields are set, so it must not read them.
        ButterKnife.bind(this);
        mTopBar.setTitle(getTitle());
    }

    protected abstract String getTitle();

    protected void startFragment(BaseQmuiActivity fragment) {
        // Throws NullPointerException if no listener has been set.
        mHomeControlListener.startFragment(fragment);
    }

    public void setHomeControlListener(HomeControlListener homeControlListener) {
        mHomeControlListener = homeControlListener;
    }

    public interface HomeControlListener {
        void startFragment(BaseQmuiActivity fragment);
    }
}
