/*
 * Single-choice list adapter that draws each item as text beside a checkbox and tracks one
 * selected row. The constructor picks the starting row by comparing each item's toString with the
 * given text. Registered as the list's item-click listener, it moves the selection and redraws.
 * Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.rallera.chj.myexam2019.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.rallera.chj.myexam2019.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceListAdapter<T> extends BaseAdapter  implements AdapterView.OnItemClickListener{
    private LayoutInflater inflater;

    /**
     * Starts empty, so a null list from the caller yields an adapter with no rows.
     */
    private List<T> items = new ArrayList<>();
    private int buttonDrawableRes=0;
    private Context context;
    /**
     * Stays 0 when nothing matches, so the first row shows as checked by default.
     */
    private int selectedPosition=0;
    private String selectedText="";

    public ChoiceListAdapter(Context context, List<T> items, int buttonDrawableRes,String selectedText) {
        init(context, buttonDrawableRes);
        if(items!=null){
            this.items = items;
        }
        // The first match wins, e.g. items ["a","b","b"] with selectedText "b" give position 1; a
        // null selectedText never matches and leaves 0.
        for(int i=0;i<this.items.size();i++){
            if(this.items.get(i).toString().equals(selectedText)){
                selectedPosition=i;
                break;
            }
        }
        this.selectedText = selectedText;
    }

    private void init(Context context, int buttonDrawableRes) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.buttonDrawableRes = buttonDrawableRes;
    }

    /**
     * 获取当前选中的位置
     *
     * @return 选中项的位置
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ChoiceListAdapter.ViewHolder holder = null;

        // Views are inflated and given their holder only on first use; recycled views reuse the
        // holder from their tag.
        if (view == null) {
            view = inflater.inflate(R.layout.choice_list_item_layout, null);
            holder = new ChoiceListAdapter.ViewHolder();
            holder.textView = view.findViewById(R.id.textView);
            holder.checkBox = view.findViewById(R.id.checkBox);
            view.setTag(holder);
            // Applied only when a view is created, because recycled views already carry the
            // drawable; 0 keeps the layout's default button.
            if(buttonDrawableRes!=0){
                holder.checkBox.setButtonDrawable(buttonDrawableRes);
            }
        } else {
            holder = (ChoiceListAdapter.ViewHolder) view.getTag();
        }
        // Set on every bind, because a recycled view may still show another row's checked state.
        holder.checkBox.setChecked(selectedPosition == i);
        T obj = getItem(i);
        // CharSequence items keep their styling; anything else is shown through toString.
        if (obj instanceof CharSequence) {
            holder.textView.setText((CharSequence) obj);
        } else {
            holder.textView.setText(String.valueOf(obj.toString()));
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Clicking the current row does nothing; otherwise, a full redraw clears the old checkbox
        // and checks the new one.
        if (i != selectedPosition) {
            selectedPosition = i;
            notifyDataSetChanged();
        }
    }

    public static class ViewHolder {
        public TextView textView;
        public CheckBox checkBox;
    }

}
