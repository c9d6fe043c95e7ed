package com.rallera.chj.myexam2019.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Shows rows from three parallel arrays, where the same index gives a label, an icon resource and
 * a visibility flag. getCount uses the labels length, so icons and visibleFlags must be at least
 * that long. Each getView inflates a new row, ignoring convertView, and looks up a RelativeLayout
 * container and then the icon and label inside it. The itemView, iconView and labelView fields
 * only hold the last row built.
 */
public class IconTextAdapter extends BaseAdapter {
    Context context;
    String[] labels = {};
    Integer[] icons = {};
    Integer[] visibleFlags = {};
    View itemView;//每个条目对象
    ImageView iconView;//左侧的图标
    TextView labelView;//右侧的文字
    int layoutId = 0;//布局文件的id
    int containerId = 0;//顶级容器的id
    int iconViewId = 0;//图标控件的id
    int labelViewId = 0;//文字控件的id
    /**
     * The ids are taken in order: layout, container, icon view, label view.
     */
    public IconTextAdapter(Context ctx, String[] labels, Integer[] icons,int layoutid, int itemviewid,int iconviewid, int labelviewid ,Integer[] visibles) {
        this.context = ctx;
        this.labels = labels;
        this.icons = icons;
        layoutId = layoutid;
        containerId = itemviewid;
        iconViewId= iconviewid;
        labelViewId= labelviewid;
        visibleFlags = visibles;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        return labels[position];
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemView = View.inflate(context, layoutId, null);
        RelativeLayout container = (RelativeLayout) itemView.findViewById(containerId);
        iconView = (ImageView) container.findViewById(iconViewId);
        labelView = (TextView) container.findViewById(labelViewId);
        iconView.setImageResource(icons[position]);
        labelView.setText(String.valueOf(labels[position]));
        // A flag below 1 hides the row with GONE; for example, 0 hides it and 1 shows it.
        if(visibleFlags[position]<1)
            itemView.setVisibility(View.GONE);
        return itemView;
    }

}
