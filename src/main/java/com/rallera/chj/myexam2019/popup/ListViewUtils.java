/*
 * Gives a ListView a fixed height large enough to show every row without scrolling, by measuring
 * each row the adapter produces.
 */
package com.rallera.chj.myexam2019.popup;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils {

    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        // With no adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }
        Log.e("", "listAdapter.getCount() = " + listAdapter.getCount());
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            // Builds a fresh view per row and measures it with unspecified width and height,
            // giving each row its natural height.
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        // Adds a flat 10 pixels above the summed rows.
        totalHeight += 10;
        // 获取ListView的布局参数
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 设置高度
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // 设置参数
        listView.setLayoutParams(params);
    }
}
