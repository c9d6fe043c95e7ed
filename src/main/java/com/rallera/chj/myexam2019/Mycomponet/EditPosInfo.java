/*
 * Pairs an int index with a Rect and has no setters. Equality and hashing use both fields.
 */
package com.rallera.chj.myexam2019.Mycomponet;

import android.graphics.Rect;

public final class EditPosInfo {
    private int index;
    private Rect rect;

    public EditPosInfo(int index, Rect rect) {
        this.index = index;
        this.rect = rect;
    }

    public final int getIndex() {
        return this.index;
    }

    public final Rect getRect() {
        return this.rect;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EditPosInfo) {
                EditPosInfo otherInfo = (EditPosInfo)other;
                // The rect comparison tolerates null: two null rects are equal.
                if (this.index == otherInfo.index && kotlin.jvm.internal.Intrinsics.areEqual(this.rect, otherInfo.rect)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Agrees with equals; for example, index 2 with a null rect hashes to 62.
        int hash = this.index * 31;
        Rect rect = this.rect;
        return hash + (rect != null ? rect.hashCode() : 0);
    }

    public String toString() {
        return "EditPosInfo(index=" + this.index + ", rect=" + this.rect + ")";
    }
}
