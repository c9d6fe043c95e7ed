/*
 * Feeds an ExpandableListView from a list of group names and a parallel list of QuestionItem
 * lists. Each group row inflates mainitem and shows its name and its child count. Each child row
 * is a TextView built in code, and its text is read from the database by the item's id instead of
 * from the item itself. The constructor opens one DatabaseManager that serves every child lookup,
 * and the cursor field is reused row by row.
 */
package com.rallera.chj.myexam2019.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;

import java.util.List;

public class ExpandableCursorAdapter extends BaseExpandableListAdapter {
    private List<String> groupNames;
   private List<List<QuestionItem>> children;
    private Context context;
    private LayoutInflater inflater = null;

    private Activity activity;
    com.rallera.chj.myexam2019.b.DatabaseManager dbHelper;
    Cursor cursor;
    public ExpandableCursorAdapter(Context ctx, List<String> groupNames,
                                   List<List<QuestionItem>> children) {
        // The cast throws ClassCastException unless ctx is an Activity. The activity is used to
        // build the child TextViews.
        this.activity = (Activity) ctx;

        this.groupNames = groupNames;
        this.children = children;
        this.context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Any exception from creating or opening the database is caught and dropped here.
        try {

            dbHelper = new com.rallera.chj.myexam2019.b.DatabaseManager(ctx);
            dbHelper.open();
        } catch (Exception e) {
        }
    }

    /**
     * Builds a new TextView on every call and never reuses convertView. Every child row comes from
     * here, including the blank ones.
     */
    public TextView createChildView(String label) {

        // Layout parameters for the ExpandableListView
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,   ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView text = new TextView(activity);
        text.setLayoutParams(lp);
        // Center the text vertically
        text.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        // Set the text starting position
        text.setPadding(30, 5, 3, 5);
        text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        text.setText(label);
        return text;
    }
    /**
     * An out-of-range index or a null group list is caught and logged, and the method returns
     * null.
     */
    public QuestionItem getChildItem(int groupPosition, int childPosition) {
        try {
            return children.get(groupPosition).get(childPosition);
        } catch (Exception ex) {
            Log.e("mytag3", ex.getMessage());
        }
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are only positions within a group, which is why hasStableIds returns false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        // This get is outside any try block, so an out-of-range groupPosition throws here.
        if (children.get(groupPosition) != null) {
            String tm = "";

            // tm stays "" when the item's count can't be read.
            try {
                tm = children.get(groupPosition).get(childPosition).getCount();
            } catch (Exception ex) {
            }
            // Only items with a non-empty count trigger a query; an empty count gives a blank row.
            if (!tm.equals("")) {
                int questionId =children.get(groupPosition).get(childPosition).getId();
                cursor = dbHelper.queryById(Integer.toString(questionId));
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // The label is the 1-based position, a dot, then the tm column; for example,
                    // child 0 with tm "abc" shows "1.abc".
                    tm = cursor.getString(cursor.getColumnIndex("tm"));
                    cursor.close();
                    if (tm != null)
                        return createChildView(Integer.toString(childPosition+1) +"."+ tm);
                }
                // Reached when the query finds no row or the column is null; the row then falls
                // back to blank.
                cursor.close();
            }
            return createChildView("");
        }
        return createChildView("");
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;
        try {
            // A missing or null group list counts as 0 children.
            count = children.get(groupPosition).size();
        } catch (Exception ex) {
            count = 0;
        }
        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupNames.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupNames.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        View view = null;

        if (convertView == null) {
            // Inflates only when no recycled view is passed in.
            view = inflater.inflate(R.layout.mainitem, null);
        } else {
            view = convertView;
        }

        // configure view holder
        GroupViewHolder viewHolder = new GroupViewHolder();
        viewHolder.title = (TextView) view.findViewById(R.id.group_name);
        viewHolder.title.setText(groupNames.get(groupPosition));
        viewHolder.count = (TextView) view.findViewById(R.id.group_count);
        // Shows the count in brackets, e.g. "[3]" for three children, and "[0]" when the group's
        // list is null.
        try {
            viewHolder.count.setText("[" + children.get(groupPosition).size()
                    + "]");
        } catch (Exception ex) {
            viewHolder.count.setText("[0]");
        }

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // view holder class
    private class GroupViewHolder {
        TextView title;
        TextView count;
    }
}
