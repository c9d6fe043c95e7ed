package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;

/**
 * Stand-in for QMUI's QMUITopBarLayout (not served here): only the members this app calls.
 * A bar with buttons on the left and right and a centred title with an optional subtitle; its
 * colour is the theme's colorPrimary unless the layout gives it a background.
 */
public class QMUITopBarLayout extends RelativeLayout {
    private final TextView titleView;
    private final TextView subTitleView;
    private View lastLeftView;
    private View lastRightView;

    public QMUITopBarLayout(Context context) {
        this(context, null);
    }

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));
        if (getBackground() == null) {
            setBackgroundColor(QMUIResHelper.getAttrColor(context, android.support.v7.appcompat.R.attr.colorPrimary));
        }
        LinearLayout titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleContainer.addView(titleView);
        subTitleView = new TextView(context);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        subTitleView.setTextColor(Color.WHITE);
        subTitleView.setSingleLine();
        subTitleView.setEllipsize(TextUtils.TruncateAt.END);
        subTitleView.setVisibility(View.GONE);
        titleContainer.addView(subTitleView);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(titleContainer, lp);
    }

    /** Adds a back arrow at the left and returns it; the caller sets what a tap does. */
    public ImageButton addLeftBackImageButton() {
        ImageButton button = new ImageButton(getContext());
        Drawable arrow = AppCompatResources.getDrawable(getContext(),
                android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        if (arrow != null) {
            arrow = DrawableCompat.wrap(arrow.mutate());
            DrawableCompat.setTint(arrow, Color.WHITE);
        }
        button.setImageDrawable(arrow);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setContentDescription("返回");
        int size = QMUIDisplayHelper.dp2px(getContext(), 48);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_VERTICAL);
        if (lastLeftView == null) {
            lp.addRule(ALIGN_PARENT_LEFT);
        } else {
            lp.addRule(RIGHT_OF, lastLeftView.getId());
        }
        button.setId(ViewCompat.generateViewId());
        addView(button, lp);
        lastLeftView = button;
        return button;
    }

    /** Adds a text button at the right with the given id and returns it. */
    public Button addRightTextButton(String text, int id) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setAllCaps(false);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_VERTICAL);
        if (lastRightView == null) {
            lp.addRule(ALIGN_PARENT_RIGHT);
        } else {
            lp.addRule(LEFT_OF, lastRightView.getId());
        }
        addView(button, lp);
        lastRightView = button;
        return button;
    }

    /** Sets the title and returns its view. */
    public TextView setTitle(String title) {
        titleView.setText(title);
        return titleView;
    }

    /** Sets the line under the title; it is shown while it has text. */
    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);
    }
}
