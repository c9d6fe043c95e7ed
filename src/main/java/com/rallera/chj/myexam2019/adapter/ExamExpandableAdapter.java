/*
 * Backs an expandable list of question groups: each group row shows a name taken from groups, and
 * each child row shows an entry from the matching inner list of children together with its
 * question count. The two lists run in parallel, so children.get(i) holds the children of group i,
 * and group and child ids are simply positions. Child lookups that throw are caught and give an
 * empty row, a zero child count or a null item. The constructor also opens a DatabaseManager for
 * the same context.
 */
package com.rallera.chj.myexam2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;
import com.rallera.chj.myexam2019.b.DatabaseManager;

import java.util.List;

public class ExamExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater = null;
    private Activity activity;
    private List<QuestionItem> groups;
    private List<List<QuestionItem>> children;
    private Context context;
    DatabaseManager dbManager;

    public ExamExpandableAdapter(Context ctx, List<QuestionItem> groups, List<List<QuestionItem>> children) {
        // The context is cast to Activity, so passing any other kind of Context throws a
        // ClassCastException here.
        this.activity = (Activity) ctx;
        this.groups = groups;
        this.children = children;
        this.context = ctx;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception while creating or opening the database is caught and ignored, so dbManager
        // may end up null or not opened.
        try {
            dbManager = new DatabaseManager(ctx);
            dbManager.open();
        } catch (Exception e) {
        }
    }

    // Creates the text view used for a child row.
    public TextView createTextView(String text) {
        // These sizes are raw pixels, not density-scaled: a fixed 64 px row height and a 36 px
        // left padding.
        AbsListView.LayoutParams lp =
                new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 64);
        TextView tv1 = new TextView(activity);
        tv1.setLayoutParams(lp);
        tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        tv1.setPadding(36, 0, 0, 0);
        tv1.setText(text);
        return tv1;
    }


    public QuestionItem getChildItem(int groupPosition, int childPosition) {
        //return QuestionItem
        try {
            // An index out of range or a null inner list throws here; the exception is logged and
            // the caller gets null.
            return children.get(groupPosition).get(childPosition);
        } catch (Exception e) {
            Log.e("mytag3", e.getMessage());
            return null;
        }
    }

    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    /**
     * The id is only the position inside one group, so the same id repeats across groups and
     * shifts whenever the lists change.
     */
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * convertView is not reused, so a new TextView is built on every call. Example: name "Ch1"
     * with count "12" gives "Ch1[共有题目 12 题]".
     */
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        String childText = "";
        String childCount = "";
        TextView textView;

        // A null child list, an empty name or a failed lookup all fall through to an empty row.
        if (children.get(groupPosition) != null) {

            try {
                childText = children.get(groupPosition).get(childPosition).getName();
            } catch (Exception e) {
            }

            if (!childText.equals("")) {
                try {
                    //取不到数量时childCount保持为""
                    childCount = children.get(groupPosition).get(childPosition).getCount();
                } catch (Exception e) {
                }
                textView = createTextView(childText + "[共有题目 " + childCount + " 题]");
                return textView;
            }
        }
        return createTextView("");
    }

    /**
     * A null inner list or a bad position throws inside the try and is reported as zero children.
     */
    public int getChildrenCount(int groupPosition) {
        try {
            return children.get(groupPosition).size();
        } catch (Exception e) {
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public int getGroupCount() {
        return groups.size();
    }

    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Inflates mainitem only when there is no view to recycle. Both text views are rebound on
     * every call, and the count is reset to empty so a recycled row does not keep old text.
     */
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflate the group layout.
            convertView = inflater.inflate(R.layout.mainitem, null);
        }
        GroupViewHolder holder = new GroupViewHolder();
        // Retrieve the TextView.
        holder.groupName = (TextView) convertView.findViewById(R.id.group_name);
        // Set the text of the TextView.
        holder.groupName.setText(groups.get(groupPosition).getName());

        // Retrieve the count TextView.
        holder.countView = (TextView) convertView.findViewById(R.id.group_count);
        // Clear the count text.
        holder.countView.setText("");

        // Return the entire view so it can be placed in the
        // ExpandableListView.
        return convertView;
    }

    /**
     * Ids are positions, so they are not stable when data changes.
     */
    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

    private class GroupViewHolder {
        TextView groupName;
        TextView countView;
    }
}
