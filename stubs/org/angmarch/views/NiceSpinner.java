package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for NiceSpinner (not served here): only the members this app calls. A text view that
 * shows the selected item; a tap opens a list of all items below it, and picking one selects it.
 */
public class NiceSpinner extends TextView {
    private final List<Object> items = new ArrayList<>();
    private final ArrayAdapter<Object> adapter;
    private final ListPopupWindow popup;
    private int selectedIndex;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setCompoundDrawablesWithIntrinsicBounds(0, 0, android.R.drawable.arrow_down_float, 0);
        // This list shows every item, including the selected one, while NiceSpinner leaves the
        // selected item out of its list.
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(adapter);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedIndex(position);
                popup.dismiss();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!items.isEmpty()) {
                    popup.show();
                }
            }
        });
    }

    /** Sets the items to choose from; the first one is selected. */
    public <T> void attachDataSource(List<T> list) {
        items.clear();
        items.addAll(list);
        adapter.notifyDataSetChanged();
        selectedIndex = 0;
        setText(items.isEmpty() ? "" : String.valueOf(items.get(0)));
    }

    /** The selected item. */
    public Object getcurrentitem() {
        return items.get(selectedIndex);
    }

    /** Selects the item at this index; an index outside the list leaves the selection as it is. */
    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            setText(String.valueOf(items.get(index)));
        }
    }
}
