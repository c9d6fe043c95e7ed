/*
 * Lays the tabs out as equal-width children of one LinearLayout, so they never scroll and no
 * selection indicator is drawn, unlike QMUI's QMUITabSegment, which extends HorizontalScrollView
 * and can draw an indicator under the selected tab.
 */
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI's QMUITabSegment (not served here): only the members this app calls.
 * A row of tabs (icon over text) that shows which one is selected and follows a ViewPager.
 */
public class QMUITabSegment extends LinearLayout {
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnTabClickListener onTabClickListener;
    private ViewPager viewPager;
    private int normalColor = Color.GRAY;
    private int selectedColor = Color.BLUE;
    private int selectedIndex = -1;
    private int lastTapIndex = -1;
    private long lastTapTime;

    public QMUITabSegment(Context context) {
        this(context, null);
    }

    public QMUITabSegment(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setDefaultNormalColor(int color) {
        normalColor = color;
        refreshTabs();
    }

    public void setDefaultSelectedColor(int color) {
        selectedColor = color;
        refreshTabs();
    }

    public QMUITabSegment addTab(Tab tab) {
        final int index = tabs.size();
        tabs.add(tab);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER);
        int pad = QMUIDisplayHelper.dp2px(getContext(), 4);
        item.setPadding(0, pad, 0, pad);
        if (tab.normalIcon != null) {
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = QMUIDisplayHelper.dp2px(getContext(), 24);
            item.addView(icon, new LayoutParams(size, size));
        }
        TextView text = new TextView(getContext());
        text.setText(tab.text);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setGravity(Gravity.CENTER);
        item.addView(text);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabTapped(index);
            }
        });
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        refreshTab(index);
        return this;
    }

    public Tab getTab(int index) {
        return tabs.get(index);
    }

    /** Ties the tabs to the pager: a tab tap shows its page, a page change selects its tab. */
    public void setupWithViewPager(ViewPager pager, boolean useAdapterTitle) {
        viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        // The adapter's titles are read only once here; QMUI's version also watches the adapter
        // for data-set changes and rebuilds the tabs, while here later adapter changes leave the
        // tabs as they are.
        if (useAdapterTitle && adapter != null) {
            tabs.clear();
            removeAllViews();
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(new Tab(null, null, adapter.getPageTitle(i), false));
            }
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position != selectedIndex) {
                    selectTab(position);
                }
            }
        });
        if (!tabs.isEmpty()) {
            selectTab(Math.min(pager.getCurrentItem(), tabs.size() - 1));
        }
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        selectedListeners.add(listener);
    }

    private void onTabTapped(int index) {
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }
        long now = SystemClock.uptimeMillis();
        boolean doubleTap = index == lastTapIndex && now - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
        lastTapIndex = doubleTap ? -1 : index;
        lastTapTime = now;
        selectTab(index);
        if (doubleTap) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onDoubleTap(index);
            }
        }
    }

    private void selectTab(int index) {
        if (index == selectedIndex) {
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onTabReselected(index);
            }
            return;
        }
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0 && old < tabs.size()) {
            refreshTab(old);
            for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
                l.onTabUnselected(old);
            }
        }
        refreshTab(index);
        if (viewPager != null && viewPager.getCurrentItem() != index) {
            viewPager.setCurrentItem(index, false);
        }
        for (OnTabSelectedListener l : new ArrayList<>(selectedListeners)) {
            l.onTabSelected(index);
        }
    }

    private void refreshTabs() {
        for (int i = 0; i < tabs.size(); i++) {
            refreshTab(i);
        }
    }

    private void refreshTab(int index) {
        Tab tab = tabs.get(index);
        LinearLayout item = (LinearLayout) getChildAt(index);
        boolean selected = index == selectedIndex;
        int color = selected ? selectedColor : normalColor;
        TextView text = (TextView) item.getChildAt(item.getChildCount() - 1);
        text.setTextColor(color);
        if (tab.normalIcon != null) {
            ImageView icon = (ImageView) item.getChildAt(0);
            Drawable d;
            if (tab.dynamicChangeIconColor) {
                d = DrawableCompat.wrap(tab.normalIcon.mutate());
                DrawableCompat.setTint(d, color);
            } else {
                d = selected && tab.selectedIcon != null ? tab.selectedIcon : tab.normalIcon;
            }
            icon.setImageDrawable(d);
        }
        item.setSelected(selected);
    }

    /** One tab: its icons when not selected and when selected, and its text. */
    public static class Tab {
        final Drawable normalIcon;
        final Drawable selectedIcon;
        final CharSequence text;
        final boolean dynamicChangeIconColor;

        /** With dynamicChangeIconColor the normal icon is tinted in the tab's colour instead. */
        public Tab(Drawable normalIcon, Drawable selectedIcon, CharSequence text, boolean dynamicChangeIconColor) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.text = text;
            this.dynamicChangeIconColor = dynamicChangeIconColor;
        }

        public CharSequence getText() {
            return text;
        }
    }

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);

        void onTabUnselected(int index);

        void onTabReselected(int index);

        void onDoubleTap(int index);
    }
}
