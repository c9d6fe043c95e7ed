/*
 * Shows a bordered box with no arrow, while QMUI's QMUIPopup draws an arrow toward the anchor;
 * styles 1, 2 and 4, which in QMUI grow from the left, from the right or from a side picked
 * automatically, only fade in here.
 */
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * Stand-in for QMUI's QMUIPopup (not served here): only the members this app calls. A small
 * white box shown above (direction 0), below (1) or over (2) an anchor view, on a PopupWindow.
 */
public class QMUIPopup {
    private final Context context;
    private final PopupWindow window;
    private final FrameLayout box;
    private int preferredDirection;

    public QMUIPopup(Context context, int preferredDirection) {
        this.context = context;
        this.preferredDirection = preferredDirection;
        box = new FrameLayout(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(QMUIDisplayHelper.dp2px(context, 8));
        bg.setStroke(1, Color.LTGRAY);
        window = new PopupWindow(box, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(bg);
        window.setOutsideTouchable(true);
    }

    /** Layout parameters for the content view. */
    public ViewGroup.LayoutParams generateLayoutParam(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    public void setContentView(View view) {
        box.removeAllViews();
        box.addView(view);
    }

    /** 3 grows the box from its centre as it opens; other styles fade it in. */
    public void setAnimStyle(int animStyle) {
        window.setAnimationStyle(animStyle == 3 ? android.R.style.Animation_Dialog : android.R.style.Animation_Toast);
    }

    /** 0: above the anchor, 1: below it, 2: centred over it. */
    public void setPreferredDirection(int direction) {
        preferredDirection = direction;
    }

    public void show(View anchor) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        box.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
        int w = box.getMeasuredWidth();
        int h = box.getMeasuredHeight();
        int[] loc = new int[2];
        anchor.getLocationOnScreen(loc);
        int x = Math.max(0, Math.min(loc[0] + (anchor.getWidth() - w) / 2, screenWidth - w));
        int y;
        if (preferredDirection == 2) {
            y = loc[1] + (anchor.getHeight() - h) / 2;
        } else if (preferredDirection == 0 && loc[1] - h >= 0) {
            y = loc[1] - h;
        } else if (loc[1] + anchor.getHeight() + h <= screenHeight) {
            y = loc[1] + anchor.getHeight();
        } else {
            y = Math.max(0, loc[1] - h);
        }
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }

    public void dismiss() {
        window.dismiss();
    }
}
