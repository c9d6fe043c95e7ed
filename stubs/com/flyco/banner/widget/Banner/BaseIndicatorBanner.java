package com.flyco.banner.widget.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.flyco.banner.widget.Banner.base.BaseBanner;

/**
 * Stand-in for FlycoBanner's indicator banner (not served here): the base banner
 * ({@link BaseBanner}) with a row of dots, one per item, the current one white.
 */
public abstract class BaseIndicatorBanner<E, T extends BaseIndicatorBanner<E, T>> extends BaseBanner<E, T> {

    public BaseIndicatorBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSourceSet() {
        indicatorBox.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < mDatas.size(); i++) {
            View dot = new View(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(4);
            indicatorBox.addView(dot, params);
        }
    }

    @Override
    protected void onPageShown(int position) {
        for (int i = 0; i < indicatorBox.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            indicatorBox.getChildAt(i).setBackground(circle);
        }
    }
}
