/*
 * Builds a five-page home screen. It inflates the layout, binds the pager and tab segment, adds
 * five icon tabs, then creates one HomeController per TabType; every controller shares a listener
 * that forwards startFragment. The pager adapter serves those controller views by position through
 * TabType.fromIndex, and the tab segment is linked to the pager so tab and page stay in step. A
 * click on the exam tab also reloads question types when the application's showExplain flag is
 * set.
 */
package com.rallera.chj.myexam2019.fragment.home;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.base.BaseQmuiActivity;
import com.rallera.chj.myexam2019.pub.Myapp;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeFragment extends BaseQmuiActivity {
    private static final String TAG = "HomeFragment";

    Myapp app;
    @BindView(R.id.pager)
    ViewPager mViewPager;

    @BindView(R.id.tabs)
    QMUITabSegment mTabSegment;

    /**
     * Filled in initPages with one controller per TabType. The pager adapter reads its pages from
     * this map, so it must be filled before the adapter is set.
     */
    private HashMap<TabType, HomeController> controllers;

    /**
     * 页面类型|对应 tab 的顺序
     */
    enum TabType {
        COMPONENT,
        TAB2,
        TAB3,
        UTIL,
        LAB;

        /**
         * Maps a pager or tab position to its page type. Any index outside 0 to 4, such as 7 or
         * -1, falls back to COMPONENT.
         */
        public static TabType fromIndex(int index) {
            switch (index) {
            case 0:
                return COMPONENT;
            case 1:
                return TAB2;
            case 2:
                return TAB3;
            case 3:
                return UTIL;
            case 4:
                return LAB;
            default:
                return COMPONENT;
            }
        }
    }

    private List<View> views = new ArrayList<>();

    @Override
    protected View onCreateView() {
        // Inflated without a parent. bind must run before initTabs and initPages because both
        // dereference the bound pager and tab views.
        FrameLayout root = (FrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_home, null);
        // 绑定注解
        ButterKnife.bind(this, root);

        // 初始化TAB
        initTabs();
        // 初始化每个页面
        initPages();
        return root;
    }

    /**
     * 初始化 TAB 标签
     */
    private void initTabs() {
        int normalColor = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_gray_6);
        int selectedColor = QMUIResHelper.getAttrColor(getActivity(), R.attr.qmui_config_color_blue);
        mTabSegment.setDefaultNormalColor(normalColor);
        mTabSegment.setDefaultSelectedColor(selectedColor);

        QMUITabSegment.Tab tabHome = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.icon_home_nor),
                ContextCompat.getDrawable(getContext(), R.mipmap.icon_home_sel), "主页", false);
        QMUITabSegment.Tab tabExam = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_component),
                ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_component_selected), "习题测试", false);
        QMUITabSegment.Tab tabMock = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_lab),
                ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_lab_selected), "模拟考试", false);
        QMUITabSegment.Tab tabUtil = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_util),
                ContextCompat.getDrawable(getContext(), R.mipmap.icon_tabbar_util_selected), "点滴教育", false);
        QMUITabSegment.Tab tabAbout = new QMUITabSegment.Tab(ContextCompat.getDrawable(getContext(), R.mipmap.icon_selfinfo_nor),
                ContextCompat.getDrawable(getContext(), R.mipmap.icon_selfinfo_sel), "关于", false);

        // Tabs are added in the same order as TabType, since the tab index doubles as the pager
        // position: index 1, labelled 习题测试, shows the TAB2 controller.
        mTabSegment.addTab(tabHome).addTab(tabExam).addTab(tabMock).addTab(tabUtil).addTab(tabAbout);
    }

    /**
     * 初始化每一个页面
     */
    private void initPages() {
        // Every controller gets this one listener, which forwards its page-open requests to this
        // screen's startFragment.
        HomeController.HomeControlListener listener = new HomeController.HomeControlListener() {
            @Override
            public void startFragment(BaseQmuiActivity activity) {
                HomeFragment.this.startFragment(activity);
            }
        };

        // 初始化首页的策略
        controllers = new HashMap<>();
        HomeController componentsController = new HomeComponentsController(getActivity(), R.layout.home_layout);
        componentsController.setHomeControlListener(listener);
        controllers.put(TabType.COMPONENT, componentsController);

        HomeController tab2Controller = new HomeTab2Controller(getActivity(), R.layout.tab2);
        tab2Controller.setHomeControlListener(listener);
        controllers.put(TabType.TAB2, tab2Controller);

        HomeController tab3Controller = new HomeTab3Controller(getActivity(), R.layout.tab3);
        tab3Controller.setHomeControlListener(listener);
        controllers.put(TabType.TAB3, tab3Controller);

        HomeController utilController = new HomeUtilController(getActivity(), R.layout.fy_news);
        utilController.setHomeControlListener(listener);
        controllers.put(TabType.UTIL, utilController);

        HomeController labController = new HomeLabController(getActivity(), R.layout.myset);
        labController.setHomeControlListener(listener);
        controllers.put(TabType.LAB, labController);

        // 配置页面适配器
        mViewPager.setAdapter(this.pagerAdapter);
        // Links tab selection to pager position. It is called after initTabs has added the five
        // tabs and after the adapter is set.
        mTabSegment.setupWithViewPager(mViewPager, false);

        mTabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                // The exam tab is recognised by its label text, so changing that label in initTabs
                // breaks this match.
                String tabName=mTabSegment.getTab(index).getText().toString();
                if(tabName.equals("习题测试")){
                    app=(Myapp)getContext().getApplicationContext();
                    // showExplain is consumed here: it is cleared before the reload, so question
                    // types reload only once each time the flag is set. The cast holds because
                    // tab2Controller was built as a HomeTab2Controller.
                    if(app.showExplain){
                        app.showExplain=false;
                        ((HomeTab2Controller)tab2Controller).loadQuestionTypes();
                    }
                }
            }
        });

        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });
    }


    @Override
    protected boolean canDragBack() {
        return false;
    }

    private PagerAdapter pagerAdapter = new PagerAdapter() {

        // Stays 0 until notifyDataSetChanged runs, which then stores the page count, 5 here.
        private int cachedCount = 0;

        @Override
        public int getCount() {
            return controllers.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Before any notifyDataSetChanged, POSITION_NONE makes the pager treat every page as
            // changed and recreate it. Afterwards the PagerAdapter default keeps pages where they
            // are.
            if (cachedCount == 0) {
                // 只在刚启动时调用
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call returns the controller view held in the map, so the same controller object
            // is reused whenever its page is recreated.
            HomeController controller = controllers.get(TabType.fromIndex(position));
            container.addView(controller, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return controller;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the controller view only. The controller stays in the map for later
            // instantiateItem calls.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Works because instantiateItem returns the view itself as the page key.
            return view == object;
        }

        @Override
        public void notifyDataSetChanged() {
            cachedCount = getCount();
            super.notifyDataSetChanged();
        }


    };
}
