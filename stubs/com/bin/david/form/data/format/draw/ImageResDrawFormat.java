package com.bin.david.form.data.format.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/**
 * Stand-in for SmartTable's ImageResDrawFormat (not served here): only the members this app
 * calls. A column with this format shows in each cell the drawable resource that
 * {@link #getResourceID} picks for the cell's value, at the size given here (in pixels).
 */
public abstract class ImageResDrawFormat<T> {
    private final int imageWidth;
    private final int imageHeight;

    public ImageResDrawFormat(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
    }

    protected abstract Context getContext();

    protected abstract int getResourceID(T t, String value, int position);

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    /** Draws the cell's image centred in the cell, shrunk to fit when the cell is smaller. */
    public void draw(Canvas canvas, Rect cell, T t, String value, int position) {
        int resId = getResourceID(t, value, position);
        if (resId == 0) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        int w = Math.min(imageWidth, cell.width());
        int h = Math.min(imageHeight, cell.height());
        int left = cell.centerX() - w / 2;
        int top = cell.centerY() - h / 2;
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
    }
}
